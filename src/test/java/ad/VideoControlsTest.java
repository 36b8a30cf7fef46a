package ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.video.interstitial.InterstitialVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ad.countdown.SkipCountdownView;
import ad.interstitial.InterstitialAdView;

@RunWith(RobolectricTestRunner.class)
public class VideoControlsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static List<String> listen(InterstitialAdView view) {
        final List<String> events = new ArrayList<>();
        view.setListener(new InterstitialVideoView.d_2() {
            public void a() { events.add("close"); }
            public void a(View v) { events.add("click"); }
            public void onVideoStart() { }
            public void onVideoPause() { }
            public void onVideoResume() { }
            public void onVideoEnd() { events.add("end"); }
        });
        return events;
    }

    /** J17: the countdown shows the seconds left; skipping opens after 30 s or at the end; mute reaches the video */
    @Test
    public void skipCountdown() {
        InterstitialVideoView video = new InterstitialVideoView(context);
        SkipCountdownView view = new SkipCountdownView(context, video);
        view.countdownText = new TextView(context);
        view.muteButton = new ImageView(context);
        view.a(2400, 10000);
        assertEquals("8", view.countdownText.getText().toString());
        assertFalse(view.canSkip());
        view.a(30000, 60000);
        assertTrue(view.canSkip());
        view.onVideoStart();
        view.a(0, 60000);
        assertFalse(view.canSkip());
        view.onVideoEnd();
        assertTrue(view.canSkip());
        view.b(true);
        assertTrue(video.f);
        assertFalse(view.muteButton.isSelected());
    }

    /** J16: the interstitial binds the ad's texts, counts down, and a skip closes the ad when its skip mode allows */
    @Test
    public void interstitialControls() {
        BaseAdInfo ad = new Gson().fromJson("{\"skipMode\":0}", BaseAdInfo.class);
        InterstitialVideoView video = new InterstitialVideoView(context);
        InterstitialAdView view = new InterstitialAdView(context, video, ad);
        view.brandView = new TextView(context);
        view.summaryView = new TextView(context);
        view.buttonText = new TextView(context);
        view.adMarkView = new TextView(context);
        view.countdownText = new TextView(context);
        view.bindAdInfo(new Gson().fromJson("{\"brand\":\"B\",\"summary\":\"S\",\"buttonName\":\"Go\"}", BaseAdInfo.class));
        assertEquals("B", view.brandView.getText().toString());
        assertEquals("S", view.summaryView.getText().toString());
        assertEquals("Go", view.buttonText.getText().toString());

        view.a(1000, 15000);
        assertEquals("14", view.countdownText.getText().toString());
        assertFalse(view.canSkip());
        view.a(6000, 15000);
        assertTrue(view.canSkip());

        final List<String> events = listen(view);
        view.handleSkip();
        assertEquals("[close]", events.toString());
        assertEquals(View.GONE, video.getVisibility());
    }

    /** a skip mode that does not close the ad ends the video instead */
    @Test
    public void skipWithoutCloseEndsVideo() {
        BaseAdInfo ad = new Gson().fromJson("{\"skipMode\":1}", BaseAdInfo.class);
        InterstitialAdView view = new InterstitialAdView(context, new InterstitialVideoView(context), ad);
        final List<String> events = listen(view);
        view.handleSkip();
        assertEquals("[end]", events.toString());
    }
}
