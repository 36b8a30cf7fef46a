package ads.view.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import ad.mediation.base.AdInfo;
import ad.mediation.base.OverlayManager;
import app.ads.sdk.AdManager;

@RunWith(RobolectricTestRunner.class)
public class AdContainerTest {

    /** the ad data's lifecycle: known by its request, views registered with the host's listeners, released for good */
    @Test
    public void registerThenRelease() {
        final List<String> events = new ArrayList<>();
        OverlayManager.obtain().addAdListener(new OverlayManager.AdEventListener() {
            public void onAdLoaded() { }
            public void onAdError(int code) { }
            public void onAdClosed() { events.add("closed"); }
            public void onAdShow() { }
        });
        AdInfo request = new AdInfo(new HashMap<String, String>());
        AdContainerImpl ad = new AdContainerImpl(RuntimeEnvironment.getApplication(), request);
        ad.addKeywords(Collections.singletonList("http://127.0.0.1/a.png"));
        Bitmap icon = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        ad.setIcon(icon);
        assertTrue(AdManager.getInstance().findContainer(request) == ad);
        ad.setContainerLayoutListener(new AdContainer.ContainerLayoutListener() {
            public void onLayout(ViewGroup container, List<View> views, FrameLayout.LayoutParams params) {
                events.add("container " + views.size());
            }
        });
        ad.setLayoutListener(new AdContainer.AdLayoutListener() {
            public void onLayout(AdViewHolder holder, List<View> views, FrameLayout.LayoutParams params) {
                events.add("views " + views.size());
            }
        });
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        List<View> views = Collections.<View>singletonList(new View(RuntimeEnvironment.getApplication()));

        ad.registerView(new AdViewHolder.Builder(root).build(), views, null);
        ad.registerContainerAny(root, views, new FrameLayout.LayoutParams(1, 1));
        assertEquals(AdInfo.READY, request.getState());
        // the hidden param name and value are both "": the request now holds "" under ""
        assertEquals("", request.getConfig(""));

        ad.release();
        assertEquals("[views 1, container 1, closed]", events.toString());
        assertEquals(AdInfo.RELEASED, request.getState());
        assertTrue(icon.isRecycled());
        assertNull(ad.getKeywords());
        assertNull(AdManager.getInstance().findContainer(request));
    }

    /** a container whose layout params are not a FrameLayout's registers through the generic method */
    @Test
    public void containerWithLinearParamsRegisters() {
        final List<String> events = new ArrayList<>();
        AdInfo request = new AdInfo(new HashMap<String, String>());
        AdContainerImpl ad = new AdContainerImpl(RuntimeEnvironment.getApplication(), request);
        ad.setContainerLayoutListener(new AdContainer.ContainerLayoutListener() {
            public void onLayout(ViewGroup container, List<View> views, FrameLayout.LayoutParams params) {
                events.add("container " + params.width + "x" + params.height);
            }
        });
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());

        ad.registerContainerAny(root, new ArrayList<View>(), new android.widget.LinearLayout.LayoutParams(20, 10));

        assertEquals("[container 20x10]", events.toString());
        assertEquals(AdInfo.READY, request.getState());
    }

    /** a request the host started itself has id -1: registering sets no param and reports nothing */
    @Test
    public void hostStartedAdIsNotReported() {
        HashMap<String, String> raw = new HashMap<>();
        raw.put("", "-1");
        AdInfo request = new AdInfo(raw);
        AdContainerImpl ad = new AdContainerImpl(RuntimeEnvironment.getApplication(), request);
        ad.registerView(new AdViewHolder.Builder(null).build(), new ArrayList<View>(), null);
        assertEquals(0, request.getState());
        assertEquals("-1", request.getConfig(""));
    }
}
