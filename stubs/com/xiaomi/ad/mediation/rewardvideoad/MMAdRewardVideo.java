// Stand-in for the ad mediation SDK's reward video loader (outside SDK, not served): no ad fills.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Application;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdRewardVideo {
    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }

    private final String adUnitId;

    public MMAdRewardVideo(Application application, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void load(MMAdConfig config, final RewardVideoAdListener listener) {
        MMAdError.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoadError(MMAdError.noFill());
            }
        });
    }
}
