// Stand-in for the ad network SDK's interstitial video view (outside SDK, not served).
package com.miui.zeus.mimo.sdk.video.interstitial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import c.a.a.a.a.n.a_2;

public class InterstitialVideoView extends a_2 {
    /** Interstitial events. */
    public interface d_2 {
        /** Closed. */
        void a();

        /** Clicked. */
        void a(View view);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoEnd();
    }

    private boolean released;

    public InterstitialVideoView(Context context) {
        super(context);
    }

    public InterstitialVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Stops playback (none runs on this host). */
    public void k() {
    }

    /** Releases the player. */
    public void p() {
        released = true;
        videoListener = null;
    }
}
