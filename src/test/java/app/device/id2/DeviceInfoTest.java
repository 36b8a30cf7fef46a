package app.device.id2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void dropCachedIdsAndProviderPaths() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        DeviceInfo.store = null;
        DeviceInfo.deviceId = null;
        DeviceInfo.hashedDeviceId = null;
    }

    private void install(String pkg, boolean enabled) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = 12;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.enabled = enabled;
        pm.installPackage(info);
    }

    @Test
    public void installsThroughTheFileProviderAndLaunchesApps() throws Exception {
        File apk = new File(app.getCacheDir(), "game.apk");
        apk.createNewFile();
        DeviceInfo.installApk(app, apk.getPath());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("content://com.tcxx.game.hbwq.ug.mig/cache/game.apk", started.getData().toString());
        assertEquals(0x10000001, started.getFlags());
        // a file outside the provider's paths is not handed out
        DeviceInfo.installApk(app, "/outside/game.apk");
        assertNull(shadowOf(app).getNextStartedActivity());

        install("com.example.game", true);
        ComponentName main = new ComponentName("com.example.game", "com.example.game.Main");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        assertTrue(DeviceInfo.isAppInstalled(app, "com.example.game"));
        assertTrue(DeviceInfo.launchApp(app, "com.example.game"));
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
        assertFalse(DeviceInfo.launchApp(app, "com.example.absent"));
        assertFalse(DeviceInfo.isAppInstalled(app, "com.example.absent"));
    }

    @Test
    public void versionCodesTellMissingAndDisabledApps() {
        assertEquals(1, DeviceInfo.getVersionCode(app));
        assertEquals("1.0", DeviceInfo.getAppVersionName(app));
        install("com.example.off", false);
        assertEquals(-2, DeviceInfo.getVersionCodeOf(app, "com.example.off"));
        assertEquals(-1, DeviceInfo.getVersionCodeOf(app, "com.example.absent"));
        assertNull(DeviceInfo.getVersionName(app, "com.example.absent"));
    }

    @Config(qualifiers = "night-xhdpi")
    @Test
    public void screenLocaleAndIds() {
        assertEquals(21, DeviceInfo.dpToPx(app, 10.3f));
        assertEquals(11, DeviceInfo.pxToDp(app, 21));
        assertTrue(DeviceInfo.isDarkMode(app));
        assertEquals(Locale.getDefault().getLanguage(), DeviceInfo.getLanguage2());
        assertEquals(Locale.getDefault().toString(), DeviceInfo.getLocaleString());
        // phone-state permission is not asked for above Android 9, the wlan interface's name is hidden
        assertNull(DeviceInfo.getImei(app));
        assertNull(DeviceInfo.getHashedImei(app));
        assertNull(DeviceInfo.getHashedDeviceId(app));
    }
}
