// Stand-in for the ad mediation SDK's loaded banner (outside SDK, not served).
package com.xiaomi.ad.mediation.bannermimo;

public class MMBannerAd {
    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFail(int code, String msg);
    }

    /** No banner loads on this host, so there is none to render. */
    public void show(AdBannerActionListener listener) {
        listener.onAdRenderFail(-1, "no banner to render");
    }
}
