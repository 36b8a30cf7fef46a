// Stand-in for the ad network SDK's feed ad facade and listeners (outside SDK, not served): it hands each call to the program's feed ad wrapper.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.ViewGroup;

import app.feed.ad2.FeedAdWrapper;

public class FeedAd {
    private final FeedAdWrapper wrapper = new FeedAdWrapper();

    public void load(String tagId, FeedLoadListener listener) {
        wrapper.loadAd(tagId, listener);
    }

    public void showAd(Activity activity, ViewGroup container, FeedInteractionListener listener) {
        wrapper.showAd(activity, container, listener);
    }

    public void destroy() {
        wrapper.destroy();
    }

    public interface FeedLoadListener {
        void onAdRequestSuccess();

        void onAdResourceCached();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface FeedInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onRenderFail(int errorCode, String errorMsg);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();
    }
}
