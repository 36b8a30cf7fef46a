package ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;
import com.miui.zeus.mimo.sdk.SplashAd;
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

import ad.banner.view2.BannerAdController;
import ad.nativead.wrapper.NativeAdLoader;
import ad.tracking.MonitorAdTracker;
import app.download.cache.CacheManager;
import com.miui.zeus.mimo.sdk.BannerAd;
import ad.splash.loader.SplashAdController;
import ad.splash.loader.SplashAdController2;

@RunWith(RobolectricTestRunner.class)
public class LoaderTest {

    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private static NativeAd.NativeAdLoadListener nativeListener(final List<String> events) {
        return new NativeAd.NativeAdLoadListener() {
            public void onAdLoadSuccess(NativeAdData data) { events.add("loaded " + data.getTitle()); }
            public void onAdLoadFailed(int code, String msg) { events.add("failed"); }
        };
    }

    /** J15: a native ad request that fails reaches the listener; a loaded ad is handed on with its data and reports its exposure */
    @Test
    public void nativeAdLoadAndExposure() {
        final List<String> events = new ArrayList<>();
        offline();
        NativeAdLoader loader = new NativeAdLoader();
        loader.loadAd("slot", nativeListener(events));
        ShadowLooper.idleMainLooper();
        assertEquals("[failed]", events.toString());

        loader.handleLoaded(Collections.singletonList(new Gson().fromJson("{\"title\":\"T\"}", BaseAdInfo.class)));
        assertEquals("[failed, loaded T]", events.toString());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        activity.setContentView(view, new FrameLayout.LayoutParams(200, 100));
        ShadowLooper.idleMainLooper();
        loader.bindView(view, new NativeAd.NativeAdInteractionListener() {
            public void onAdShow() { events.add("show"); }
            public void onAdClick() { events.add("click"); }
        });
        ShadowLooper.idleMainLooper();
        loader.release();
        assertEquals("[failed, loaded T, show]", events.toString());
    }

    /** J14: a splash request that fails, or that brings no ad, or an ad shown without ad/container, is reported as a load failure */
    @Test
    public void splashLoadFailures() {
        final List<String> events = new ArrayList<>();
        offline();
        SplashAdController2 controller = new SplashAdController2();
        SplashAd.SplashAdListener listener = new SplashAd.SplashAdListener() {
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdLoadFailed(int code, String msg) { events.add("failed " + code); }
            public void onAdRenderFailed() { }
            public void onAdShow() { }
            public void onAdClick() { }
            public void onAdDismissed() { }
        };
        controller.loadAd(new FrameLayout(RuntimeEnvironment.getApplication()), "slot", listener);
        ShadowLooper.idleMainLooper();
        controller.onAdsReceived(new ArrayList<BaseAdInfo>());
        assertEquals(2, events.size());
        assertEquals("failed 2001", events.get(1));
        new SplashAdController().showAd(null, null, listener);
        assertEquals("failed 3001", events.get(events.size() - 1));
    }

    /** a splash destroyed while its image downloads leaves the shared image cache: the finished download shows nothing */
    @Test
    public void splashDestroyedWhileImageDownloads() {
        final List<String> events = new ArrayList<>();
        offline();
        CacheManager.init(RuntimeEnvironment.getApplication());
        CacheManager manager = CacheManager.getInstance();
        String image = "http://127.0.0.1:1/splash.png";
        manager.pendingKeys.add(image); // its download is already under way
        SplashAdController2 controller = new SplashAdController2();
        controller.loadAd(new FrameLayout(RuntimeEnvironment.getApplication()), "slot", new SplashAd.SplashAdListener() {
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdLoadFailed(int code, String msg) { events.add("failed " + code); }
            public void onAdRenderFailed() { }
            public void onAdShow() { }
            public void onAdClick() { }
            public void onAdDismissed() { }
        });
        ShadowLooper.idleMainLooper();
        events.clear();
        controller.onAdsReceived(Collections.singletonList(new Gson().fromJson("{\"imgUrls\":[\"" + image + "\"]}", BaseAdInfo.class)));

        controller.destroy();
        manager.notifyStarted(image);
        manager.pendingKeys.remove(image);
        ShadowLooper.idleMainLooper();
        assertEquals("[]", events.toString());
    }

    /** J11: a banner without an ad, or whose template cannot be built, is reported to the listener as a render failure */
    @Test
    public void bannerRenderFailures() {
        final List<String> events = new ArrayList<>();
        Context context = RuntimeEnvironment.getApplication();
        BannerAdController controller = new BannerAdController(context, new MonitorAdTracker<BaseAdInfo>(context, "t"));
        BannerAd.BannerInteractionListener listener = new BannerAd.BannerInteractionListener() {
            public void onAdClick() { }
            public void onAdDismiss() { }
            public void onAdShow() { events.add("show"); }
            public void onRenderSuccess() { events.add("rendered"); }
            public void onRenderFail(int code, String msg) { events.add("fail " + code); }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        controller.load3(activity, null, container, 1f, listener);
        controller.load3(activity, new BaseAdInfo(), container, 1f, listener);
        ShadowLooper.idleMainLooper();
        assertEquals("[fail 2001, fail 3000]", events.toString());
    }
}
