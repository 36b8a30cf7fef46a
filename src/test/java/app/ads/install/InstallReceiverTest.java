package app.ads.install;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InstallReceiverTest {

    private static final String PACKAGE = "com.example.game";

    private Map<Long, CachedAdInfo> queued;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        Field field = PopupManager.class.getDeclaredField("entriesById");
        field.setAccessible(true);
        queued = (Map<Long, CachedAdInfo>) field.get(PopupManager.obtainInstance());
        queued.clear();
    }

    private static BaseAdInfo downloadAd(long id, long downloadStartTime) {
        BaseAdInfo ad = new Gson().fromJson("{\"id\":" + id + ",\"packageName\":\"" + PACKAGE + "\",\"popupActivate\":true,"
                + "\"parameters\":{\"popStyle\":\"POPUP_A\",\"popExposedTime\":\"5000\",\"popExposedIntervalTime\":\"0\","
                + "\"installCacheTime\":\"60000\",\"popScene\":\"0\"}}", BaseAdInfo.class);
        ad.setDownloadStartTime(downloadStartTime);
        PopupManager.obtainInstance().addPendingInfo(ad);
        return ad;
    }

    private static void installed(String packageName) {
        new InstallReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
    }

    @Test
    public void installOfAPendingAdQueuesItsPopup() {
        downloadAd(7L, System.currentTimeMillis());
        installed(PACKAGE);
        assertTrue(queued.containsKey(7L));
        assertNull(PopupManager.obtainInstance().removePendingInfo(PACKAGE));
    }

    @Test
    public void lateOrUnknownInstallsQueueNothing() {
        downloadAd(8L, System.currentTimeMillis() - InstallReceiver.DOWNLOAD_START_WINDOW - 1000);
        installed(PACKAGE);
        installed("com.example.other");
        new InstallReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_PACKAGE_ADDED));
        assertFalse(queued.containsKey(8L));
        assertTrue(queued.isEmpty());
    }
}
