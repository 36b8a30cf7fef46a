package app.ads.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import ad.banner.layout.ImageBannerAdView;
import ad.mediation.base.AdInfo;
import ad.mediation.base.ScriptHost;
import ads.view.container.AdContainerImpl;
import app.ads.sdk.AdManager;

@RunWith(RobolectricTestRunner.class)
public class NativeAdManagerTest {

    static AdContainerImpl container(String... params) {
        HashMap<String, String> raw = new HashMap<>();
        for (int i = 0; i < params.length; i += 2) {
            raw.put(params[i], params[i + 1]);
        }
        AdContainerImpl ad = new AdContainerImpl(RuntimeEnvironment.getApplication(), new AdInfo(raw));
        ad.setIcon(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        return ad;
    }

    static class Host implements ScriptHost {
        View shown;

        public Activity getActivity() {
            return null;
        }

        public void injectScript(View container, String tag) {
            shown = container;
        }
    }

    /** B10: the open type picks the view, shown 200 ms later on the host; closing by id takes it off and forgets the ad */
    @Test
    public void opensTheViewForItsOpenTypeAndClosesItById() {
        NativeAdManager manager = new NativeAdManager();
        AdContainerImpl data = container();
        AdInfo request = data.getRequest();
        Host host = new Host();

        assertTrue(manager.dispatchNativeAd(request, host));
        assertNull(host.shown);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        assertTrue(host.shown instanceof ImageBannerAdView);
        assertTrue(manager.getBaseNativeViewById(request.getId()) == host.shown);
        manager.closeNativeAdById(request.getId());
        assertNull(manager.getBaseNativeViewById(request.getId()));
        assertNull(AdManager.getInstance().findContainer(request));
    }

    @Test
    public void adsWithoutDataOrWithAnUnknownActionAreNotShown() {
        NativeAdManager manager = new NativeAdManager();
        AdInfo unknown = new AdInfo(new HashMap<String, String>());
        assertFalse(manager.dispatchNativeAd(unknown, new Host()));

        // every hidden key reads the same "" entry: a value there is an action that no branch names
        AdContainerImpl data = container("", "7");
        assertFalse(manager.dispatchNativeAd(data.getRequest(), new Host()));
        assertEquals(7, data.getRequest().getId());
    }

    /** the open type's branches: a grouped pair is found by its group value, the game's extra */
    @Test
    public void adsOfAGroupAreFoundTogether() {
        AdContainerImpl first = container("group", "g1");
        AdContainerImpl second = container("group", "g1");
        container("group", "g2");
        assertEquals(2, AdManager.getInstance().findAdsByGroup("g1").size());
        assertEquals(0, AdManager.getInstance().findAdsByGroup("").size());
        assertTrue(AdManager.getInstance().findAdById(second.getRequest().getId()) == second.getRequest());
        first.release();
        assertEquals(1, AdManager.getInstance().findAdsByGroup("g1").size());
    }
}
