package ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;

import ad.feed.manager.ActionDispatcher;
import ad.feed.manager.FullScreenAdManager;
import ad.feed.manager.MiMoAdInitializer;
import ad.feed.manager.RewardVideoAdManager;
import ad.feed.manager.TemplateBannerLoader;
import ad.mediation.base.AdInfo;
import ad.mediation.base.ScriptHost;
import app.ads.sdk.AdManager;

@RunWith(RobolectricTestRunner.class)
public class DispatcherTest {

    private Activity activity;
    private FrameLayout gameRoot;
    private ScriptHost host;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        gameRoot = new FrameLayout(activity);
        activity.setContentView(gameRoot);
        AdManager.getInstance().setActivity(activity);
        host = new ScriptHost() {
            public Activity getActivity() { return activity; }
            public void injectScript(View container, String tag) { gameRoot.addView(container); }
        };
        ActionDispatcher.instance = null;
    }

    private static void resetInitializer() throws Exception {
        java.lang.reflect.Field f = MiMoAdInitializer.class.getDeclaredField("initialized");
        f.setAccessible(true);
        f.setBoolean(MiMoAdInitializer.getInstance(), false);
    }

    private static AdInfo ad() {
        return new AdInfo(new HashMap<String, String>());
    }

    /** J4/J9: a splash asked for before the SDK is up is kept, starts the SDK with its position id, runs once init succeeds, and its "no fill" reaches the game */
    @Test
    public void pendingSplashRunsAfterInitAndReportsNoFill() throws Exception {
        resetInitializer();
        List<String> events = MediationAdInfoTest.listen();
        ActionDispatcher dispatcher = ActionDispatcher.getInstance();
        dispatcher.reportEvent("splash", "page", "pos", "");
        assertTrue(dispatcher.currentItem != null);
        java.lang.reflect.Field appId = MiMoAdInitializer.class.getDeclaredField("appId");
        appId.setAccessible(true);
        assertEquals("pos", appId.get(MiMoAdInitializer.getInstance()));
        ShadowLooper.idleMainLooper();
        assertTrue(MiMoAdInitializer.getInstance().isInitialized());
        assertEquals("[error -300]", events.toString());
    }

    /** J5: a full-screen ad loads through the mediation SDK, whose "no fill" comes back as a load error */
    @Test
    public void fullScreenNoFill() {
        List<String> events = MediationAdInfoTest.listen();
        AdInfo info = ad();
        new FullScreenAdManager().loadAd(info);
        ShadowLooper.idleMainLooper();
        assertEquals("[error -300]", events.toString());
        new FullScreenAdManager().showAd(info, host);
        assertEquals("[error -300, error 0]", events.toString());
    }

    /** J6: a reward video without a fill reports the load error; closing without a reward reports it unrewarded and closed */
    @Test
    public void rewardVideoNoFillAndClose() {
        List<String> events = MediationAdInfoTest.listen();
        RewardVideoAdManager manager = new RewardVideoAdManager();
        AdInfo info = ad();
        manager.loadRewardVideo(info);
        ShadowLooper.idleMainLooper();
        manager.finishAd(info);
        assertEquals("[error -300, error 0, closed]", events.toString());
    }

    /** J8: the banner goes into the game through the host and is removed when the page goes */
    @Test
    public void bannerInjectedAndReleased() {
        List<String> events = MediationAdInfoTest.listen();
        ActionDispatcher dispatcher = ActionDispatcher.getInstance();
        TemplateBannerLoader banners = dispatcher.itemStore;
        banners.loadBanner(ad(), host);
        assertEquals(1, gameRoot.getChildCount());
        ShadowLooper.idleMainLooper();
        assertEquals("[error -300]", events.toString());
        dispatcher.release(activity);
        assertEquals(0, gameRoot.getChildCount());
    }

    /** a banner the game closed and opens again under the same id stays on screen once shown */
    @Test
    public void bannerOpenedAgainAfterCloseStays() {
        TemplateBannerLoader banners = ActionDispatcher.getInstance().itemStore;
        MMBannerAd filled = new MMBannerAd() {
            public void show(AdBannerActionListener listener) { listener.onAdShow(); }
        };
        HashMap<String, String> raw = new HashMap<>();
        raw.put("", "7");
        AdInfo first = new AdInfo(raw);
        banners.loadBanner(first, host);
        banners.showBanner(first, filled);
        banners.cacheAd(first);
        assertEquals(0, gameRoot.getChildCount());

        AdInfo again = new AdInfo(raw);
        banners.loadBanner(again, host);
        banners.showBanner(again, filled);
        assertEquals(1, gameRoot.getChildCount());
    }

    /** an action the dispatcher does not know goes to no manager */
    @Test
    public void unknownActionGoesNowhere() {
        List<String> events = MediationAdInfoTest.listen();
        MiMoAdInitializer.getInstance().init("", new MiMoAdInitializer.InitCallback() { public void onSuccess() { } });
        ActionDispatcher dispatcher = ActionDispatcher.getInstance();
        AdInfo info = ad();
        dispatcher.storeOrDispatch(info);
        dispatcher.dispatchWithContext(info, host);
        dispatcher.processItem(info);
        ShadowLooper.idleMainLooper();
        assertEquals("[]", events.toString());
    }
}
