// Stand-in for the ad network SDK's interstitial ad listeners (outside SDK, not served).
package com.miui.zeus.mimo.sdk;

public class InterstitialAd {
    public interface InterstitialAdLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface InterstitialAdInteractionListener {
        void onRenderFail(int errorCode, String errorMsg);
    }
}
