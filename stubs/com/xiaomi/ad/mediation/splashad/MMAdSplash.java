// Stand-in for the ad mediation SDK's splash loader (outside SDK, not served): no ad fills.
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdSplash {
    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdSkip();

        void onAdDismissed();

        void onError(MMAdError error);
    }

    private final String adUnitId;

    public MMAdSplash(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void load(MMAdConfig config, final SplashAdInteractionListener listener) {
        MMAdError.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(MMAdError.noFill());
            }
        });
    }
}
