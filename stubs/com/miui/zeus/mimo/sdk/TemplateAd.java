// Stand-in for the ad network SDK's template ad listeners (outside SDK, not served).
package com.miui.zeus.mimo.sdk;

public class TemplateAd {
    public interface TemplateAdLoadListener {
        void onAdLoaded();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    /** Handed to the template renderer. */
    public interface TemplateAdInteractionListener {
    }
}
