package app.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.evtelin.plugin.PluginTrackingManager;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;
import com.module.registry.ServiceRegistry;
import com.quanerel.DeeplinkLaunchActivity;
import com.tcxx.game.hbwq.ug.mig.GameActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import ad.banner.layout.JsonLayoutAdView;
import ad.feed.manager.ActionDispatcher;
import ad.mediation.base.AdInfo;
import ad.mediation.base.ScriptHost;
import ads.view.container.AdContainerImpl;
import app.dialog.SettingsBundle;
import app.module.api.service.contract.provider.PrefsUtils;
import app.sdk.common.base.service.lifecycle.LifecycleListener;

/** The game's calls into SdkBridge and what comes back on EventBus. */
@RunWith(RobolectricTestRunner.class)
public class SdkBridgeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SdkBridge bridge = SdkBridge.getInstance();

    public static class GameSide {
        final List<ReportCallback> posts = new CopyOnWriteArrayList<>();
        final List<Integer> records = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onEvent(ReportCallback callback) {
            posts.add(callback);
        }

        @Subscribe
        public void onRecord(TaskRecord record) {
            records.add(record.getLevel());
        }

        ReportCallback last(int code) {
            for (int i = posts.size() - 1; i >= 0; i--) {
                if (posts.get(i).getCode() == code) return posts.get(i);
            }
            return null;
        }
    }

    private final GameSide game = new GameSide();

    @Before
    public void setUp() {
        EventBus.getDefault().register(game);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(game);
    }

    private Activity startGame() {
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void deviceGetterReturnsTheAppsValueThroughDoMethod() {
        assertEquals(app.getPackageName(), bridge.doMethod("getPkgName", Collections.<Map>emptyList()));
        // an unknown name is logged and answers null
        assertNull(bridge.doMethod("noSuchMethod", Collections.<Map>emptyList()));
    }

    @Test(expected = ClassCastException.class)
    public void doMethodArgumentsCannotBePassedWhileTheParamKeysAreHidden() {
        // type and value sit under the same (hidden, empty) key: the value overwrites the type
        Map<String, Object> param = new HashMap<>();
        param.put(HexDecryptUtils.decrypt(new byte[]{}, 121), String.class);
        param.put(Base64DecryptUtils.decrypt(new byte[]{}, 133), "banner");
        List<Map> params = new ArrayList<>();
        params.add(param);
        bridge.doMethod("openAd", params);
    }

    @Test
    public void openedAdPostsItsResultAndARepeatWithinASecondIsIgnored() {
        startGame();
        game.posts.clear();
        bridge.openAd("reward_level");
        ShadowLooper.idleMainLooper();
        ReportCallback result = game.last(20);
        assertNotNull(result);
        assertEquals(false, result.getArgs()[0]);   // no ad of that name has loaded (every load answers no fill)
        assertEquals("reward_level", result.getArgs()[1]);

        game.posts.clear();
        bridge.openAd("reward_level");
        ShadowLooper.idleMainLooper();
        assertNull(game.last(20));
    }

    static class RecordingDispatcher extends ActionDispatcher {
        AdInfo shown;
        ScriptHost host;

        @Override
        public void dispatchWithContext(AdInfo item, ScriptHost callback) {
            shown = item;
            host = callback;
        }
    }

    @Test
    public void loadedAdIsShownThroughTheDispatcherOnTheGamePage() {
        Activity screen = startGame();
        RecordingDispatcher dispatcher = new RecordingDispatcher();
        ActionDispatcher.instance = dispatcher;
        AdInfo ad = new AdInfo(new HashMap<>(Collections.singletonMap("", "reward_video")));
        ad.notifyReady();   // as a manager does once its ad has loaded
        assertTrue(bridge.isAdReady("reward_video"));
        bridge.openAd("reward_video");
        ShadowLooper.idleMainLooper();
        ActionDispatcher.instance = null;
        assertSame(ad, dispatcher.shown);
        assertSame(screen, dispatcher.host.getActivity());
        assertEquals(true, game.last(20).getArgs()[0]);
    }

    /** ad data as the host hands it in: an ad under the position name, with its picture and landing page */
    private static AdContainerImpl hostAd(String position) {
        AdContainerImpl ad = new AdContainerImpl(RuntimeEnvironment.getApplication(), new AdInfo(new HashMap<>(Collections.singletonMap("", position))));
        ad.setIcon(Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888));
        ad.setLandingUrl("https://example.com/landing");
        return ad;
    }

    private static JsonLayoutAdView shownMsgAd(Activity screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        View last = content.getChildAt(content.getChildCount() - 1);
        return last instanceof JsonLayoutAdView ? (JsonLayoutAdView) last : null;
    }

    @Test
    public void msgAdShowsOnTheGamePageAndClosesAndTheGameGetsItsRecords() {
        Activity screen = startGame();
        hostAd("msg_pos");
        bridge.showMsgAD("msg_pos", "{}");
        ShadowLooper.idleMainLooper();
        assertNotNull(shownMsgAd(screen));
        assertEquals(0, (int) game.records.get(game.records.size() - 1));   // start

        bridge.closeMSGAD("msg_pos");
        ShadowLooper.idleMainLooper();
        assertNull(shownMsgAd(screen));
        assertEquals(2, (int) game.records.get(game.records.size() - 1));   // end
    }

    @Test
    public void clickOnAShownAdOpensItsLandingPage() throws Exception {
        Activity screen = startGame();
        hostAd("click_pos");
        bridge.showMsgAD("click_pos", "{}");
        ShadowLooper.idleMainLooper();
        shownMsgAd(screen).textView.performClick();
        Intent page = null;
        for (int i = 0; i < 100 && page == null; i++) {
            Thread.sleep(20);
            page = Shadows.shadowOf(app).getNextStartedActivity();
        }
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void orderGoesThroughPayManagerAndComesBackUnpaid() throws Exception {
        startGame();
        game.posts.clear();
        bridge.orderPay(1, 600);
        ShadowLooper.idleMainLooper();
        ReportCallback result = game.last(11);
        assertNotNull(result);
        Field field = SdkBridge.class.getDeclaredField("mPayParams");
        field.setAccessible(true);
        SettingsBundle order = (SettingsBundle) field.get(bridge);
        assertEquals(order.getSubtitle(), result.getArgs()[3]);
        assertTrue(order.getExitCode() != 0);
    }

    @Test
    public void trackingCallReachesThePluginTrackingManager() throws Exception {
        Method instantiate = PluginTrackingManager.class.getDeclaredMethod("instantiatePlugin", String.class, android.content.Context.class);
        instantiate.setAccessible(true);
        instantiate.invoke(PluginTrackingManager.getInstance(), "com.milevio.umeng.UmengAgent", app);
        ShadowLog.clear();
        bridge.TJCustomEvent("level_start");
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Umeng")) log.append(item.msg);
        assertTrue(log.toString(), log.toString().contains("event level_start"));
    }

    @Test
    public void cdKeyDialogOpensAndFailsToInflateWhileTheServiceNameIsHidden() {
        startGame();
        // getSystemService("") gives no inflater: the dialog's onCreate throws, doMethod logs it
        assertNull(bridge.doMethod("openCDKeyDialog", Collections.<Map>emptyList()));
        assertTrue(ShadowDialog.getLatestDialog() instanceof InputDialog);
    }

    @Test
    public void realNameCheckStartsAndAnswersEmptyWithoutAServer() throws Exception {
        bridge.certification("Zhang", "110101199003077777");
        for (int i = 0; i < 50 && game.last(24) == null; i++) Thread.sleep(20);
        ReportCallback result = game.last(24);
        assertNotNull(result);
        assertEquals("", result.getArgs()[0]);
    }

    @Test
    public void launcherAsksPermissionsThenOpensTheGameWithTheDeepLinkParams() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW).setClass(app, DeeplinkLaunchActivity.class).putExtra("from", "push");
        Activity launcher = Robolectric.buildActivity(DeeplinkLaunchActivity.class, intent).setup().get();
        assertEquals("push", bridge.getDeeplinkParams().get("from"));

        ShadowActivity shadow = Shadows.shadowOf(launcher);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        assertNull(shadow.getNextStartedActivity().getComponent());   // the system's permission screen, no game yet
        launcher.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        Intent next = shadow.getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("push", next.getStringExtra("from"));
        assertTrue(launcher.isFinishing());
        Robolectric.buildActivity(GameActivity.class, next).setup();
        ShadowLooper.idleMainLooper();
        assertTrue(bridge.isInit);
        assertTrue(bridge.getLaunchOption().contains("push"));
    }

    @Test
    public void gameScreenTakesTheQueryOfALaunchIntentWithoutExtras() {
        ActivityController<GameActivity> screen = Robolectric.buildActivity(GameActivity.class).setup();
        bridge.setDeeplinkParams(null);
        screen.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("game://open?from=mail")).setClass(app, DeeplinkLaunchActivity.class));
        assertEquals("mail", bridge.getDeeplinkParams().get("from"));
    }

    @Test
    public void serviceRegistryFindsTheAnnotatedImplementationOnce() {
        PrefsUtils social = ServiceRegistry.get(PrefsUtils.class);
        assertNotNull(social);
        assertTrue(social == ServiceRegistry.get(PrefsUtils.class));
        assertNotNull(ServiceRegistry.get(LifecycleListener.class));
        assertNull(ServiceRegistry.get(Runnable.class));
    }
}
