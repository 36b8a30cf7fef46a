package app.reward.video.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivity;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ads.interstitial.loader.InterstitialAdLoader;
import app.ad.template.TemplateAdWrapper;
import app.download.cache.CacheManager;
import app.feed.ad2.FeedAdWrapper;

@RunWith(RobolectricTestRunner.class)
public class AdLoadersTest {

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    static BaseAdInfo ad(String json) {
        return new Gson().fromJson(json, BaseAdInfo.class);
    }

    static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    static RewardVideoAd.RewardVideoLoadListener rewardListener(final List<String> events) {
        return new RewardVideoAd.RewardVideoLoadListener() {
            public void onAdRequestSuccess() { events.add("request"); }
            public void onAdLoadSuccess() { events.add("loaded"); }
            public void onAdLoadFailed(int code, String msg) { events.add("failed " + code); }
        };
    }

    /** job 38: the reward request ends in the listener; an ad without assets loads, shows through the reward screen, and can be cancelled */
    @Test
    public void rewardVideoLoadShowAndCancel() throws Exception {
        offline();
        List<String> events = new ArrayList<>();
        RewardVideoAdLoader loader = new RewardVideoAdLoader();
        loader.loadAd("slot", rewardListener(events));
        ShadowLooper.idleMainLooper();
        assertEquals(1, events.size());
        assertEquals(true, events.get(0).startsWith("failed"));

        events.clear();
        loader.processAdList(Collections.singletonList(ad("{\"id\":9}")));
        settle();
        assertEquals("[request, loaded]", events.toString());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardVideoAd.RewardVideoInteractionListener listener = new RewardVideoAd.RewardVideoInteractionListener() { };
        loader.showAd(activity, listener);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RewardVideoAdActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(9L, started.getLongExtra("", 0));
        assertSame(listener, RewardAdRegistry.getInstance().getListener(9));
        loader.cancelLoad();
        assertNull(RewardAdRegistry.getInstance().getListener(9));
    }

    /** Once the ad's image is in, later downloads in the shared cache manager do not load it again */
    @Test
    public void rewardLoadsOnceWhenOtherDownloadsFinishLater() throws Exception {
        offline();
        CacheManager.init(RuntimeEnvironment.getApplication());
        CacheManager manager = CacheManager.getInstance();
        String image = "http://127.0.0.1:1/reward.png";
        manager.pendingKeys.add(image); // its download is already under way
        List<String> events = new ArrayList<>();
        RewardVideoAdLoader loader = new RewardVideoAdLoader();
        loader.loadAd("slot", rewardListener(events));
        ShadowLooper.idleMainLooper();
        events.clear();
        loader.processAdList(Collections.singletonList(ad("{\"id\":11,\"imgUrls\":[\"" + image + "\"]}")));
        settle();
        manager.notifyStarted(image);
        manager.notifyStarted("http://127.0.0.1:1/other.png");
        manager.notifyCompleted("http://127.0.0.1:1/other.png");
        settle();
        manager.pendingKeys.remove(image);
        assertEquals("[request, loaded]", events.toString());
    }

    @Test
    public void rewardWithoutAnAdFailsWithNoFill() throws Exception {
        offline();
        List<String> events = new ArrayList<>();
        RewardVideoAdLoader loader = new RewardVideoAdLoader();
        loader.loadAd("slot", rewardListener(events));
        events.clear();
        loader.processAdList(new ArrayList<BaseAdInfo>());
        settle();
        assertEquals(1, events.size());
        assertEquals(true, events.get(0).startsWith("failed"));
        assertEquals(false, events.get(0).equals("failed 0"));
    }

    static String thread() {
        return Looper.myLooper() == Looper.getMainLooper() ? "main" : "worker";
    }

    /** a request the queue fails, and a request that brings no ad, reach the reward and interstitial listeners on the main thread */
    @Test
    public void loadFailuresReachTheListenerOnTheMainThread() throws Exception {
        final List<String> threads = Collections.synchronizedList(new ArrayList<String>());
        RewardVideoAdLoader loader = new RewardVideoAdLoader();
        loader.loadAd("slot", new RewardVideoAd.RewardVideoLoadListener() {
            public void onAdRequestSuccess() { }
            public void onAdLoadSuccess() { }
            public void onAdLoadFailed(int code, String msg) { threads.add("reward " + thread()); }
        });
        new InterstitialAdLoader().loadAd("slot", new InterstitialAd.InterstitialAdLoadListener() {
            public void onAdRequestSuccess() { }
            public void onAdLoadSuccess() { }
            public void onAdLoadFailed(int code, String msg) { threads.add("interstitial " + thread()); }
        });
        for (int i = 0; i < 250 && threads.size() < 2; i++) {
            settle();
        }
        loader.processAdList(new ArrayList<BaseAdInfo>());
        settle();
        Collections.sort(threads);
        assertEquals("[interstitial main, reward main, reward main]", threads.toString());
    }

    /** a screenshot that fails while another downloads does not fail the load; the load ends once the last one is done, whichever of them failed */
    @Test
    public void rewardScreenshotFailureWaitsForTheOthers() throws Exception {
        offline();
        CacheManager.init(RuntimeEnvironment.getApplication());
        CacheManager manager = CacheManager.getInstance();
        String a = "http://127.0.0.1:1/shot-a.png";
        String b = "http://127.0.0.1:1/shot-b.png";
        manager.pendingKeys.add(a); // both downloads are already under way
        manager.pendingKeys.add(b);
        String json = "{\"id\":12,\"templateType\":\"t\",\"appScreenshotUrls\":[\"" + a + "\",\"" + b + "\"]}";
        List<String> events = new ArrayList<>();
        RewardVideoAdLoader loader = new RewardVideoAdLoader();
        loader.loadAd("slot", rewardListener(events));
        events.clear();
        loader.processAdList(Collections.singletonList(ad(json)));
        settle();
        manager.notifyCompleted(a);
        settle();
        assertEquals("[request]", events.toString());
        manager.notifyStarted(b);
        settle();
        assertEquals("[request, loaded]", events.toString());

        loader.loadAd("slot", rewardListener(events));
        events.clear();
        loader.processAdList(Collections.singletonList(ad(json)));
        settle();
        manager.notifyStarted(a);
        manager.notifyCompleted(b);
        settle();
        manager.pendingKeys.remove(a);
        manager.pendingKeys.remove(b);
        assertEquals("[request, loaded]", events.toString());
    }

    /** job 31: the feed request ends in the listener (through the FeedAd facade); a loaded ad without assets is cached at once */
    @Test
    public void feedLoad() {
        offline();
        final List<String> events = new ArrayList<>();
        FeedAd.FeedLoadListener listener = new FeedAd.FeedLoadListener() {
            public void onAdRequestSuccess() { events.add("request"); }
            public void onAdResourceCached() { events.add("cached"); }
            public void onAdLoadFailed(int code, String msg) { events.add("failed"); }
        };
        new FeedAd().load("slot", listener);
        ShadowLooper.idleMainLooper();
        assertEquals("[failed]", events.toString());

        FeedAdWrapper wrapper = new FeedAdWrapper();
        wrapper.loadAd("slot", listener);
        ShadowLooper.idleMainLooper();
        wrapper.onAdLoaded(ad("{\"id\":3}"));
        ShadowLooper.idleMainLooper();
        assertEquals("[failed, failed, request, cached]", events.toString());
    }

    /** B14: the template request ends in the listener; show puts the template page in the container, destroy takes it out */
    @Test
    public void templateAdLoadShowDestroy() {
        offline();
        final List<String> events = new ArrayList<>();
        TemplateAdWrapper wrapper = new TemplateAdWrapper();
        wrapper.loadAd("slot", new TemplateAd.TemplateAdLoadListener() {
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdLoadFailed(int code, String msg) { events.add("failed"); }
        });
        ShadowLooper.idleMainLooper();
        assertEquals("[failed]", events.toString());

        wrapper.onLoadSuccess(ad("{\"id\":4}"));
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        wrapper.show(container, null);
        assertEquals(1, container.getChildCount());
        wrapper.destroy();
        assertEquals(0, container.getChildCount());
    }
}
