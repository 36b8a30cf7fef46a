// Stand-in for the ad mediation SDK's full-screen interstitial loader (outside SDK, not served): no ad fills.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Application;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdFullScreenInterstitial {
    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }

    private final String adUnitId;

    public MMAdFullScreenInterstitial(Application application, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, final FullScreenInterstitialAdListener listener) {
        MMAdError.post(new Runnable() {
            @Override
            public void run() {
                listener.onFullScreenInterstitialAdLoadError(MMAdError.noFill());
            }
        });
    }
}
