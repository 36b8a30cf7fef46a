package ad.banner.view2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.gson.Gson;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.download.cache.CacheManager;

@RunWith(RobolectricTestRunner.class)
public class BannerAdLoaderTest {

    /** J10: a banner load that brings no ad fails to the listener; the refresh keeps re-posting itself while loops are left */
    @Test
    public void loadFailsAndRefreshReposts() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        final List<String> events = new ArrayList<>();
        BannerAdLoader loader = new BannerAdLoader();

        loader.loadBanner("slot", new BannerAd.BannerLoadListener() {
            public void onBannerAdLoadSuccess() { events.add("loaded"); }
            public void onAdLoadFailed(int code, String msg) { events.add("failed"); }
        });
        ShadowLooper.idleMainLooper();
        assertEquals("[failed]", events.toString());

        // the banner is not on screen: no new request, the loop count stays, the next refresh is posted
        loader.adInfo = new Gson().fromJson("{}", BaseAdInfo.class);
        loader.loopCount = 2;
        loader.refreshDelay = 1000;
        loader.refreshTask.run();
        assertEquals(2, loader.loopCount);
        assertTrue(loader.mainHandler.hasCallbacks(loader.refreshTask));

        loader.loopCount = 0;
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(loader.mainHandler.hasCallbacks(loader.refreshTask));
        loader.destroy();
    }

    /** a refreshed banner whose image was not cached yet is drawn once the image is in, and its loader then leaves the shared image cache */
    @Test
    public void refreshImageListenerLeavesCacheAfterDelivery() {
        CacheManager.init(RuntimeEnvironment.getApplication());
        BannerAdLoader loader = new BannerAdLoader();
        loader.adInfo = new Gson().fromJson("{}", BaseAdInfo.class);
        int listeners = loader.imageCache.listeners.size();
        String image = "http://127.0.0.1:1/refresh.png";
        loader.imageCache.pendingKeys.add(image); // its download is already under way
        BaseAdInfo refreshed = new Gson().fromJson("{\"imgUrls\":[\"" + image + "\"]}", BaseAdInfo.class);

        loader.downloadAndRenderImage(refreshed);
        loader.imageCache.notifyStarted(image);
        loader.imageCache.pendingKeys.remove(image);

        assertEquals(refreshed, loader.currentAd);
        assertEquals(listeners, loader.imageCache.listeners.size());
        loader.destroy();
    }

    /** a banner loader destroyed while its ad's image downloads leaves the shared image cache: the finished download reports no load */
    @Test
    public void destroyedWhileImageDownloads() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        CacheManager.init(RuntimeEnvironment.getApplication());
        final List<String> events = new ArrayList<>();
        BannerAdLoader loader = new BannerAdLoader();
        loader.loadBanner("slot", new BannerAd.BannerLoadListener() {
            public void onBannerAdLoadSuccess() { events.add("loaded"); }
            public void onAdLoadFailed(int code, String msg) { events.add("failed"); }
        });
        ShadowLooper.idleMainLooper();
        events.clear();
        String image = "http://127.0.0.1:1/banner.png";
        loader.imageCache.pendingKeys.add(image); // its download is already under way
        loader.downloadAndNotifyImage(new Gson().fromJson("{\"imgUrls\":[\"" + image + "\"]}", BaseAdInfo.class));

        loader.destroy();
        loader.imageCache.notifyStarted(image);
        loader.imageCache.pendingKeys.remove(image);
        ShadowLooper.idleMainLooper();
        assertEquals("[]", events.toString());
    }

    /** a request the queue fails, and a request that brings no ad, reach the load listener on the main thread */
    @Test
    public void loadFailuresReachTheListenerOnTheMainThread() throws Exception {
        final List<String> threads = Collections.synchronizedList(new ArrayList<String>());
        BannerAdLoader loader = new BannerAdLoader();
        loader.loadBanner("slot", new BannerAd.BannerLoadListener() {
            public void onBannerAdLoadSuccess() { }
            public void onAdLoadFailed(int code, String msg) { threads.add(Looper.myLooper() == Looper.getMainLooper() ? "main" : "worker"); }
        });
        for (int i = 0; i < 5000 && threads.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        loader.handleAdsLoaded(new ArrayList<BaseAdInfo>());
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("[main, main]", threads.toString());
    }

    /** a banner loaded without a load listener takes its ad once the image is in */
    @Test
    public void loadWithoutListenerTakesTheAd() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        CacheManager.init(RuntimeEnvironment.getApplication());
        BannerAdLoader loader = new BannerAdLoader();
        loader.loadBanner("slot", null);
        String image = "http://127.0.0.1:1/unheard.png";
        loader.imageCache.pendingKeys.add(image); // its download is already under way
        BaseAdInfo ad = new Gson().fromJson("{\"imgUrls\":[\"" + image + "\"]}", BaseAdInfo.class);
        loader.downloadAndNotifyImage(ad);

        loader.imageCache.notifyStarted(image);
        loader.imageCache.pendingKeys.remove(image);
        ShadowLooper.idleMainLooper();
        assertEquals(ad, loader.adInfo);
        loader.destroy();
    }
}
