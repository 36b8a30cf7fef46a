// Stand-in for the ad network SDK's (obfuscated) video ad view (outside SDK, not served).
package c.a.a.a.a.n;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

/** Holds the ad and the mute state; this host plays no video, so no playback events come. */
public class a_2 extends FrameLayout {
    /** Video events. */
    public interface iiI11I1I_2 {
        void a();

        void a(int position, int duration);

        void b();

        void b(boolean mute);

        void d();

        void e();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoEnd();
    }

    /** Muted. */
    public boolean f;
    protected BaseAdInfo adInfo;
    protected iiI11I1I_2 videoListener;

    public a_2(Context context) {
        super(context);
    }

    public a_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAdInfo getAdInfo() {
        return adInfo;
    }

    public void setOnVideoAdListener(iiI11I1I_2 listener) {
        videoListener = listener;
    }

    public void setMute(boolean mute) {
        f = mute;
        if (videoListener != null) {
            videoListener.b(mute);
        }
    }
}
