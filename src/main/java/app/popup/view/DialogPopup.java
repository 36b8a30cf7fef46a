/*
 * Shows a popup for a cached ad inside a modal Dialog over the foreground activity, and closes it
 * on a timer or on request. Construction registers the instance with the loader's plugin registry.
 * show checks the ad, the top activity and the preference veto, builds the view and its button
 * callbacks, and schedules dismiss after the ad's exposure time. It then creates, sizes and shows
 * the dialog. The dialog field is the shared state: show sets it, and dismiss closes and clears
 * it.
 */
package app.popup.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.activate.view.ActivatePopupStyleViewA;

import app.ads.install.CachedAdInfo;
import app.device.id2.DeviceInfo;
import app.util.AppContext;
import app.util.PreferenceHelper;
import app.util.ResourceUtils2;
import app.lifecycle.ActivityHelper;
import app.lifecycle.Dismissable;
import app.lifecycle.TemplateBannerLoader;

public class DialogPopup implements PopupHost, Dismissable {
    /**
     * Null when no dialog is open through this instance.
     */
    public Dialog dialog;

    {
        TemplateBannerLoader.plugins().register(this);
    }

    @Override
    public void dismissWhen(boolean isForeground) {
        // Only true closes the dialog; false does nothing.
        if (isForeground) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // A dialog that is not showing is left untouched, and once the field is cleared, repeated
        // calls do nothing.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }

    /**
     * Sets the dialog width to the device's minimum screen size less 12 dp on each side, and lets
     * the height wrap its content.
     */
    public final void sizeWindow(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        if (params == null) {
            return;
        }
        int screenWidth = DeviceInfo.getMinScreenSize(AppContext.getContext());
        int padding = DeviceInfo.dpToPx(AppContext.getContext(), 12.0f);
        // If the screen size comes back as 1080 and the padding as 36 px, the width is 1080 - 72 =
        // 1008.
        params.width = screenWidth - 2 * padding;
        // -2 is WindowManager.LayoutParams.WRAP_CONTENT, so the height follows the popup view.
        params.height = -2;
        // Changes to the params object take effect only once they are written back here.
        window.setAttributes(params);
    }

    /**
     * Fixed strings from the decrypt helpers surround the brand, and a null or empty brand is
     * replaced by an empty string.
     */
    public final String buildTitle(CachedAdInfo ad) {
        StringBuilder sb = new StringBuilder();
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 49)).append(HexDecryptUtils.decrypt(new byte[]{}, 214)).append(TextUtils.isEmpty(ad.getBrand()) ? "" : ad.getBrand()).append(Base64DecryptUtils.decrypt(new byte[]{}, 186)).append(Base64DecryptUtils.decrypt(new byte[]{}, 77));
        return sb.toString();
    }

    @Override
    public void show(CachedAdInfo ad, PopupHost.PopupListener listener) {
        // A null ad returns before any view or dialog is made, so no listener callback fires.
        if (ad == null) {
            return;
        }
        Activity activity = ActivityHelper.getInstance().getTopActivity();
        if (activity == null) {
            return;
        }
        if (PreferenceHelper.isBlocked(activity)) {
            return;
        }
        ActivatePopupStyleViewA popupView = ActivatePopupStyleViewA.a(activity);
        popupView.setTitle(buildTitle(ad));
        popupView.setClickCancelBtn(new View.OnClickListener() {
            @Override
            public void onClick(View callerParam) {
                if (listener != null) {
                    listener.onCancelClick(callerParam);
                }
            }
        });
        popupView.setClickOpenBtn(new View.OnClickListener() {
            @Override
            public void onClick(View callerParam) {
                if (listener != null) {
                    listener.onOpenClick(callerParam);
                }
            }
        });
        // The auto-close goes through dismiss, which acts only if the dialog is still showing, so
        // an earlier manual close makes it harmless.
        popupView.postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogPopup.this.dismiss();
            }
        }, ad.getPopExposedTime());
        // The theme is looked up by name; an unknown name yields id 0, and the platform's default
        // dialog theme then applies.
        this.dialog = new Dialog(activity, ResourceUtils2.findResourceIdC(HexDecryptUtils.decrypt(new byte[]{}, 20)));
        dialog.setContentView(popupView);
        // onShown and onDismissed follow the dialog's own show and dismiss events, which include
        // the timed close.
        dialog.setOnShowListener(
                new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface callerParam) {
                        if (listener != null) {
                            listener.onShown();
                        }
                    }
                }
        );
        dialog.setOnDismissListener(
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface callerParam) {
                        if (listener != null) {
                            listener.onDismissed();
                        }
                    }
                }
        );
        // Sizing is done before show so the dialog first appears at the computed width.
        sizeWindow(dialog);
        // Neither an outside touch nor the back key closes the dialog; it ends through dismiss,
        // called directly or by the timer.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }
}
