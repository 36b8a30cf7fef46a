// Stand-in for the ad network SDK's feed video view (outside SDK, not served).
package com.miui.zeus.mimo.sdk.video.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import c.a.a.a.a.n.a_2;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class FeedVideoView extends a_2 {
    /** Feed video events. */
    public interface f {
        /** Closed. */
        void a();

        /** Clicked. */
        void a(View clickView);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();
    }

    public FeedVideoView(Context context) {
        super(context);
    }

    public FeedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Binds the ad to show. */
    public void a(BaseAdInfo info) {
        adInfo = info;
    }

    public void setVideoMute(boolean mute) {
        setMute(mute);
    }

    /** A click on the view reaches the listener as a click on the ad. */
    public void setInteractionListener(final f listener) {
        setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.a(v);
            }
        });
    }

    /** Resumes playback (none runs on this host). */
    public void l() {
    }

    /** Pauses playback. */
    public void i() {
    }
}
