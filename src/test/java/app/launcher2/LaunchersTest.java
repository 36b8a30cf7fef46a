package app.launcher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.miui.zeus.landingpage.sdk.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;

import app.launch.AppLauncher;
import app.launch2.ActivityLauncher;
import app.launcher.IntentLauncher;

@RunWith(RobolectricTestRunner.class)
public class LaunchersTest {

    private Application app;
    private ShadowApplication shadowApp;
    private ShadowPackageManager packages;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        packages = shadowOf(app.getPackageManager());
    }

    /** an activity of another package that opens game://HOST links */
    private ComponentName handler(String pkg, String host) {
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        packages.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("game");
        filter.addDataAuthority(host, null);
        packages.addIntentFilterForActivity(component, filter);
        return component;
    }

    @Test
    public void deepLinkOpensInThePackageThatHandlesIt() {
        handler("com.example.shop", "shop");
        assertTrue(LauncherFactory.createLauncher().launch(app, "game://shop/item/7", "com.example.shop"));
        Intent started = shadowApp.getNextStartedActivity();
        assertEquals("com.example.shop", started.getPackage());
        assertEquals(Uri.parse("game://shop/item/7"), started.getData());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void withoutAPackageTheHandlerDeclaringTheLinkHostIsChosen() {
        handler("com.example.alpha", "other");
        handler("com.example.beta", "shop");
        assertTrue(LauncherFactory.createLauncher().launch(app, "game://shop/item/7", null));
        assertEquals("com.example.beta", shadowApp.getNextStartedActivity().getPackage());

        assertTrue(IntentLauncher.startActivitySafely(new Intent(Intent.ACTION_VIEW, Uri.parse("game://shop/x"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
        assertEquals("com.example.beta", shadowApp.getNextStartedActivity().getPackage());
    }

    @Test
    public void appNotInstalledAndNoLinkLaunchesNothing() {
        assertFalse(LauncherFactory.createLauncher().launch(app, "", "com.example.missing"));
        assertFalse(AppLauncher.launchApp(app, "com.example.missing"));
    }

    @Test
    public void installedAppIsStartedByItsLaunchIntent() {
        ComponentName main = new ComponentName("com.example.game2", "com.example.game2.Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, filter);
        assertTrue(AppLauncher.launchApp(app, "com.example.game2"));
        assertEquals("com.example.game2", shadowApp.getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void webPageOpensInTheLandingPageActivity() {
        assertTrue(IntentLauncher.openWebPage("https://example.com/a", true, 3));
        assertEquals(WebViewActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void urlOpensInTheInAppWebActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.getInstance().openActivity(activity, "https://example.com/b", "com.example.game", "site");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityLauncher.WEB_ACTIVITY, started.getComponent().getClassName());
        assertTrue(started.getExtras().containsKey(""));
    }
}
