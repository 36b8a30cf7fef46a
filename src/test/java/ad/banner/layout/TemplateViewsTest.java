package ad.banner.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.mediation.base.AdInfo;
import ad.mediation.base.ScriptHost;
import ads.view.container.AdContainer;
import ads.view.container.AdContainerImpl;
import ads.view.container.AdViewHolder;
import app.update.task.ui.DensityUtils;
import com.tcxx.game.hbwq.ug.mig.R;

@RunWith(RobolectricTestRunner.class)
public class TemplateViewsTest {

    /** The game page: keeps the view it is handed. */
    static class Host implements ScriptHost {
        View shown;

        public Activity getActivity() {
            return null;
        }

        public void injectScript(View container, String tag) {
            shown = container;
        }
    }

    static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    /** An ad with texts and an already loaded picture; the views it registers for clicks are collected. */
    static AdContainerImpl ad(final List<View> registered, String... params) {
        HashMap<String, String> raw = new HashMap<>();
        for (int i = 0; i < params.length; i += 2) {
            raw.put(params[i], params[i + 1]);
        }
        AdContainerImpl ad = new AdContainerImpl(ctx(), new AdInfo(raw));
        ad.setTitle("Title");
        ad.setBody("Body");
        ad.setCallToAction("Get");
        ad.setIcon(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
        ad.setLayoutListener(new AdContainer.AdLayoutListener() {
            public void onLayout(AdViewHolder holder, List<View> views, FrameLayout.LayoutParams params) {
                registered.addAll(views);
            }
        });
        return ad;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void imageBannerBindsTextsAndPictureAndIsHandedToTheHost() {
        List<View> registered = new ArrayList<>();
        AdContainerImpl ad = ad(registered);
        ad.description = "Desc";
        ImageBannerAdView view = new ImageBannerAdView(ctx(), ad);
        Host host = new Host();

        view.bindAd(host);

        assertSame(view, host.shown);
        View bottom = view.getBottomView();
        assertSame(view, bottom.getParent());
        assertEquals("Title", text(bottom, R.id.tv_tittle));
        assertEquals("Desc", text(bottom, R.id.tv_desc));
        assertEquals("Get", text(bottom, R.id.tv_btn));
        assertNotNull(((ImageView) bottom.findViewById(R.id.ad_bottom_image)).getDrawable());
        assertNotNull(((ImageView) view.findViewById(R.id.ad_image)).getDrawable());
        assertEquals(3, registered.size());
    }

    @Test
    public void nativeBannerShowsCtaBodyAndPicture() {
        AdContainerImpl ad = ad(new ArrayList<View>(), "layoutType", "1");
        sdk.core.ad.banner.layout.BannerAdView view = new sdk.core.ad.banner.layout.BannerAdView(ctx(), ad);
        Host host = new Host();

        view.bindAd(host);

        assertSame(view, host.shown);
        assertEquals("Title", text(view, R.id.avm));
        assertEquals("Body", text(view, R.id.ula));
        assertNotNull(((ImageView) view.findViewById(R.id.qis)).getDrawable());
        assertTrue(view.animator.isStarted());
    }

    /** a compact banner (layout 9) shows the ad's icon view over the banner, its corner under the close button */
    @Test
    public void compactBannerShowsIconAcrossTheBanner() {
        AdContainerImpl ad = ad(new ArrayList<View>(), "layoutType", "9");
        View icon = new View(ctx());
        ad.setView(icon);
        sdk.core.ad.banner.layout.BannerAdView view = new sdk.core.ad.banner.layout.BannerAdView(ctx(), ad);

        view.bindAd(new Host());
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.heightPx, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, view.heightPx);

        int corner = DensityUtils.dpToPx(ctx(), 18f) / 2;
        assertEquals(600 - corner, icon.getWidth());
        assertEquals(view.heightPx - corner, icon.getHeight());
    }

    /** the popup's content and media were kept under other names, so no click view was registered */
    @Test
    public void popupRegistersItsContentAndMediaForClicks() {
        List<View> registered = new ArrayList<>();
        PopupAdView view = new PopupAdView(ctx(), ad(registered, "", "100"));
        Host host = new Host();

        view.bindAd(host);

        assertSame(view, host.shown);
        assertEquals(2, registered.size());
        assertSame(view.contentLayout, registered.get(0));
        assertSame(view.mediaView, registered.get(1));
        assertEquals(1, view.mediaView.getChildCount());
    }

    /** without a layout description ("" is no JSON) the embedded ad keeps its picture and registers its parts */
    @Test
    public void jsonLayoutWithoutLayoutStillShowsPicture() {
        List<View> registered = new ArrayList<>();
        JsonLayoutAdView view = new JsonLayoutAdView(ctx(), ad(registered));
        Host host = new Host();

        view.bindAd(host);

        assertSame(view, host.shown);
        assertNotNull(((ImageView) view.findViewById(R.id.ad_image)).getDrawable());
        assertEquals(3, registered.size());
    }

    /** hidden strings are "": a colour of "" and a system service named "" stop these views while they are built */
    @Test
    public void hiddenColourAndServiceNamesStopTheOtherViews() {
        final Host host = new Host();
        final SplashAdView splash = new SplashAdView(ctx(), ad(new ArrayList<View>()));
        assertThrows(StringIndexOutOfBoundsException.class, () -> splash.bindAd(host));
        assertEquals(1, splash.exitGameCallback.size());

        final NativeAdCardView card = new NativeAdCardView(ctx(), ad(new ArrayList<View>()));
        assertThrows(NullPointerException.class, () -> card.bindAd(host));
        final NativeAdView nativeView = new NativeAdView(ctx(), ad(new ArrayList<View>(), "templateType", "1"));
        assertThrows(NullPointerException.class, () -> nativeView.bindAd(host));
        assertEquals("Title", ((TextView) nativeView.rootView.findViewById(R.id.body_text)).getText().toString());
        assertEquals("Body", nativeView.buttonView.getText().toString());
        assertEquals(null, host.shown);
    }

    @Test
    public void releaseTakesTheViewOffAndClosesTheAd() {
        AdContainerImpl ad = ad(new ArrayList<View>());
        AdInfo request = ad.getRequest();
        ImageBannerAdView view = new ImageBannerAdView(ctx(), ad);
        FrameLayout page = new FrameLayout(ctx());
        final List<String> closed = new ArrayList<>();
        view.setOnCloseListener(() -> closed.add("closed"));
        view.bindAd(new ScriptHost() {
            public Activity getActivity() {
                return null;
            }

            public void injectScript(View container, String tag) {
                page.addView(container);
            }
        });

        view.release();

        assertEquals(0, page.getChildCount());
        assertEquals("[closed]", closed.toString());
        assertEquals(AdInfo.RELEASED, request.getState());
        assertTrue(ad.getIcon() == null);
    }
}
