// Stand-in for the ad network SDK's reward video ad listeners (outside SDK, not served).
package com.miui.zeus.mimo.sdk;

public class RewardVideoAd {
    public interface RewardVideoLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    /** Handed to the reward video screen. */
    public interface RewardVideoInteractionListener {
    }
}
