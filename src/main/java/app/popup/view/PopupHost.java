/*
 * A popup that can be shown for a cached ad and dismissed, and that reports shown, dismissed and
 * button clicks to a listener.
 */
package app.popup.view;

import android.view.View;

import app.ads.install.CachedAdInfo;

public interface PopupHost {

    interface PopupListener {
        void onShown();

        void onDismissed();

        void onOpenClick(View openBtn);

        void onCancelClick(View closeBtn);
    }

    void dismiss();

    void show(CachedAdInfo ad, PopupListener listener);
}
