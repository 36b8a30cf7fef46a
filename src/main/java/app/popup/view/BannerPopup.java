/*
 * Shows a popup for a cached ad as a floating overlay above the current foreground activity, and
 * removes it again on request. Each instance hands itself to the loader's plugin registry as it is
 * constructed. show checks for a top activity and the preference veto, then builds the view and
 * links its buttons and attach events to the caller's listener. It stores the resulting
 * FloatingWindow in the window field, which dismiss removes and clears.
 */
package app.popup.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewB;

import ad.overlay.FloatingWindow;
import app.ads.install.CachedAdInfo;
import app.util.PreferenceHelper;
import app.lifecycle.ActivityHelper;
import app.lifecycle.Dismissable;
import app.lifecycle.TemplateBannerLoader;

public class BannerPopup implements PopupHost, Dismissable {
    {
        // Instance initializers run for every constructor, so no instance can exist without being
        // registered.
        TemplateBannerLoader.plugins().register(this);
    }

    public FloatingWindow window;

    @Override
    public void dismissWhen(boolean callerBoolParam) {
        // Only a true argument closes the popup; false leaves any showing window in place.
        if (callerBoolParam) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Reading the field into a local and nulling it afterwards makes a second dismiss call a
        // no-op.
        FloatingWindow floatingWindow = this.window;
        if (floatingWindow != null) {
            floatingWindow.removeFromWindow();
            this.window = null;
        }
    }

    /**
     * Joins fixed strings from the decrypt helpers around the ad's brand; a null or empty brand
     * becomes an empty string, so only the fixed parts remain.
     */
    public final String buildTitle(CachedAdInfo callerParam) {
        StringBuilder sb = new StringBuilder();
        String prefix = Base64DecryptUtils.decrypt(new byte[]{}, 239);
        sb.append(prefix)
                .append(HexDecryptUtils.decrypt(new byte[]{32}, 2))
                .append(TextUtils.isEmpty(callerParam.getBrand()) ? "" : callerParam.getBrand())
                .append(Base64DecryptUtils.decrypt(new byte[]{}, 131))
                .append(Base64DecryptUtils.decrypt(new byte[]{}, 170));
        return sb.toString();
    }

    @Override
    public void show(CachedAdInfo ad, PopupHost.PopupListener listener) {
        // With no foreground activity there is nothing to attach to, so the call returns without
        // touching the listener or the window field.
        Activity activity = ActivityHelper.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        // When the preference check vetoes the popup for this activity, nothing is shown and no
        // listener callback fires.
        if (PreferenceHelper.isBlocked(activity)) {
            return;
        }
        ActivatePopupStyleViewB popupView = ActivatePopupStyleViewB.a(activity);
        popupView.setImage(ad.getIconUrl());
        popupView.setTitle(buildTitle(ad));
        popupView.setClickOpenBtn(new View.OnClickListener() {
            @Override
            public void onClick(View callerParam) {
                // The listener may be null, and every callback here guards for it.
                if (listener != null) {
                    listener.onOpenClick(callerParam);
                }
            }
        });
        popupView.setClickCancelBtn(new View.OnClickListener() {
            @Override
            public void onClick(View callerParam) {
                if (listener != null) {
                    listener.onCancelClick(callerParam);
                }
            }
        });
        // Shown and dismissed events follow the view's attach and detach, so onDismissed fires
        // however the overlay is removed, including through dismiss.
        popupView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onShown();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (listener != null) {
                    listener.onDismissed();
                }
            }
        });
        // The ad's exposure time is handed to the overlay together with the view, and the stored
        // window is what dismiss later removes.
        this.window = FloatingWindow.create(popupView, ad.getPopExposedTime());
        this.window.addToWindow();
    }
}
