// Stand-in for the ad mediation SDK's banner loader (outside SDK, not served): no ad fills.
package com.xiaomi.ad.mediation.bannermimo;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.List;

public class MMAdBanner {
    public interface BannerAdListener {
        void onBannerAdLoaded(List<MMBannerAd> ads);

        void onBannerAdLoadError(MMAdError error);
    }

    private final String adUnitId;

    public MMAdBanner(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, final BannerAdListener listener) {
        MMAdError.post(new Runnable() {
            @Override
            public void run() {
                listener.onBannerAdLoadError(MMAdError.noFill());
            }
        });
    }
}
