package app.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tcxx.game.hbwq.ug.mig.GameActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;

import app.dialog.LocalServer;
import app.remote.config2.AppSettings;

/** The game's platform calls: pages from the app's settings, the login notice's answer, the real-name server;
 * the vibrate permission that shockPhone needs. */
@RunWith(RobolectricTestRunner.class)
public class PlatformCallsTest {

    private final SdkBridge bridge = SdkBridge.getInstance();
    private final SdkBridgeTest.GameSide game = new SdkBridgeTest.GameSide();

    /** the app's settings as the asset app_settings.xml would hold them */
    private static void settings(String xml) throws Exception {
        Field instance = AppSettings.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, xml == null ? null : new AppSettings(xml));
    }

    private Activity startGame() {
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        EventBus.getDefault().register(game);
        return activity;
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(game);
        settings(null);
    }

    @Test
    public void privacyPolicyOpensTheConfiguredPageOfTheFirstCompany() throws Exception {
        settings("<settings><privacy_url_0>https://example.com/privacy</privacy_url_0></settings>");
        Activity activity = startGame();
        bridge.openPrivacyPolicy();
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/privacy", opened.getDataString());
    }

    @Test
    public void loginNoticeAnswersNoNoticeWithoutThePlatform() {
        startGame();
        bridge.getLoginNoticeConfig();
        ReportCallback answer = game.last(23);
        assertNotNull(answer);
        assertEquals(-1, answer.getArgs()[1]);
    }

    @Test
    public void realNameCheckGoesToTheServerOfTheAppSettings() throws Exception {
        try (LocalServer server = new LocalServer("{\"status\":0}")) {
            settings("<settings><realname_url>" + server.url + "</realname_url></settings>");
            EventBus.getDefault().register(game);
            bridge.certification("Zhang", "110101199003077777");
            for (int i = 0; i < 100 && game.last(24) == null; i++) Thread.sleep(20);
            assertEquals("{\"status\":0}", game.last(24).getArgs()[0]);
            assertTrue(server.requests.get(0).contains("\"idNum\":\"110101199003077777\""));
        }
    }

    @Test
    public void shockPhoneHasTheVibratePermission() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.VIBRATE));
    }
}
