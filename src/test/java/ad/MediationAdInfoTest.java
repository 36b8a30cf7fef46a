package ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ad.feed.manager.FeedAdManager;
import ad.feed.manager.MiMoAdInitializer;
import ad.mediation.base.AdConfigMap;
import ad.mediation.base.AdInfo;
import ad.mediation.base.BaseAdAdapter;
import ad.mediation.base.OverlayManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MediationAdInfoTest {

    static List<String> listen() {
        final List<String> events = new ArrayList<>();
        OverlayManager.obtain().addAdListener(new OverlayManager.AdEventListener() {
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdError(int code) { events.add("error " + code); }
            public void onAdClosed() { events.add("closed"); }
            public void onAdShow() { events.add("show"); }
        });
        return events;
    }

    /** an ad's lifecycle reaches the game's listeners: error code parsed, ready/show/close, state kept */
    @Test
    public void lifecycleReachesListeners() {
        List<String> events = listen();
        AdInfo info = new AdInfo(new HashMap<String, String>());
        info.reportLoadFailure("t", "m", "-300", "no fill");
        info.display();
        assertEquals(AdInfo.READY, info.getState());
        info.onShow();
        info.onDismiss();
        info.onFail("t", "m", "", "");
        assertEquals(java.util.Arrays.asList("error -300", "loaded", "show", "closed", "error 0"), events);
        assertNotEquals(AdInfo.READY, info.getState());
    }

    /** a format the mediation SDK lacks answers the request with an error */
    @Test
    public void unsupportedFormatReportsError() {
        List<String> events = listen();
        new FeedAdManager().requestAd(new AdInfo(new HashMap<String, String>()));
        assertEquals(1, events.size());
        assertEquals("error 0", events.get(0));
    }

    /** each request gets its own id (keys of the managers' caches) */
    @Test
    public void idsAreDistinct() {
        assertNotEquals(new AdInfo(null).getId(), new AdInfo(null).getId());
    }

    /** the mediation SDK initialises once and calls back on the main thread */
    @Test
    public void initializerCallsBack() {
        final boolean[] done = {false};
        MiMoAdInitializer.getInstance().init("app", new MiMoAdInitializer.InitCallback() {
            public void onSuccess() { done[0] = true; }
        });
        assertEquals(true, MiMoAdInitializer.getInstance().isInitialized());
        ShadowLooper.idleMainLooper();
        assertEquals(true, done[0]);
    }

    /** a load put off by the adapter's set delay runs once the delay is over (an unknown action comes back as an error) */
    @Test
    public void delayedLoadRunsAfterTheDelay() {
        List<String> events = listen();
        BaseAdAdapter adapter = new BaseAdAdapter() {
            public String getName() { return "test"; }
            public void checkAD(AdInfo adInfo) { }
        };
        adapter.setDelayLoadAdTime(1);

        adapter.loadAD(new AdInfo(new HashMap<String, String>()));
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertEquals("[]", events.toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals("[error 0]", events.toString());
    }

    /** adapter config: a JSON without the required key is refused; missing values read as "" */
    @Test
    public void configMap() {
        AdConfigMap map = new AdConfigMap();
        assertEquals(false, map.loadConfig("{\"a\":\"1\"}"));
        assertEquals("", map.getPrimaryValue());
        assertEquals(false, map.loadConfig("not json"));
        assertEquals(true, map.loadConfig("{\"\":\"app-id\"}"));
        assertEquals("app-id", map.getSecondaryValue());
    }
}
