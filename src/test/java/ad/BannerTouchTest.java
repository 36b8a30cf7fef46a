package ad;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.banner.BannerAdView;
import ad.banner.BannerAdView2;
import ad.tracking.AdMetrics;

@RunWith(RobolectricTestRunner.class)
public class BannerTouchTest {

    private static void tap(android.view.ViewGroup view, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        view.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.onInterceptTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    private static void assertTouch(AdMetrics m) {
        assertEquals(10, m.downX);
        assertEquals(20, m.downY);
        assertEquals(12, m.upX);
        assertEquals(21, m.upY);
        assertEquals(300, m.width);
        assertEquals(50, m.height);
    }

    /** J12: a tap on the banner leaves the touch points and view size under the names the trackers read */
    @Test
    public void bannerTouchFillsMetrics() {
        BannerAdView view = new BannerAdView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 300, 50);
        tap(view, 10, 20, 12, 21);
        assertTouch(view.touchInfo);
    }

    /** J13: the same for the second banner template */
    @Test
    public void banner2TouchFillsMetrics() throws Exception {
        BannerAdView2 view = new BannerAdView2(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 300, 50);
        tap(view, 10, 20, 12, 21);
        java.lang.reflect.Field f = BannerAdView2.class.getDeclaredField("touchInfo");
        f.setAccessible(true);
        assertTouch((AdMetrics) f.get(view));
    }
}
