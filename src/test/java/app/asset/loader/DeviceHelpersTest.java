package app.asset.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DeviceHelpersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    // The provider keeps its paths per authority for the process; each test has directories of its own
    @Before
    public void forgetProviderPaths() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    // The file goes out through the manifest's FileProvider (authority = package name + the hidden suffix "")
    @Test
    public void installerHandsTheApkOutThroughTheFileProvider() throws Exception {
        File apk = new File(app.getFilesDir(), "update.apk");
        apk.createNewFile();
        ApkInstaller.installApk(app, apk);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("content://com.tcxx.game.hbwq.ug.mig/files/update.apk", started.getData().toString());
        assertTrue((started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        ApkInstaller.installApk(app, null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void metaDataScreenAndImmersiveMode() throws Exception {
        Bundle meta = new Bundle();
        meta.putInt("channel", 7);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        assertEquals("7", DeviceUtils.getMetaData(app, "channel"));
        assertEquals("", DeviceUtils.getMetaData(app, "missing"));

        Activity activity = Robolectric.setupActivity(Activity.class);
        ScreenSize size = DeviceInfo.getScreenSize(activity);
        assertTrue(size.getWidth() > 0 && size.getHeight() > 0);
        // the window service's name is hidden: a plain context finds none and measures nothing
        assertEquals(0, DeviceInfo.getScreenSize(app).getWidth());

        DeviceUtils.setImmersiveMode(activity);
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        assertTrue((flags & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0 && (flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);

        assertEquals(0.67, DeviceUtils.divide2(2, 3, 2), 0);
        assertEquals(0, ResourceUtils2.getStatusBarHeight(app));
        assertEquals(app.getPackageManager().getResourcesForApplication(app.getPackageName())
                .getIdentifier("app_name", "string", app.getPackageName()), DeviceUtils.getResourceIdentifier(app, "app_name", "string"));
    }

    // With the stripped names no id source answers and the activity service (hidden name) is not found
    @Test
    public void processNameLookupFindsNoService() {
        assertEquals("", DeviceInfo.getMacAddress());
        assertEquals("", DeviceInfo.getImei(app));
        assertThrows(NullPointerException.class, () -> DeviceIdUtils.getDeviceId(app));
    }
}
