package app.asset.loader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.core.task.TaskExecutor;
import app.util.ThreadPools;

@RunWith(RobolectricTestRunner.class)
public class TimeNetAndUiTest {

    private final Application app = RuntimeEnvironment.getApplication();

    // No NTP host is configured (the list was emptied with the hidden strings): the clock stays the device's
    @Test
    public void syncWithoutHostsKeepsTheDeviceClock() throws Exception {
        NtpTimeSync sync = NtpTimeSync.getInstance();
        sync.syncTime();
        CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.getInstance().post(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        Thread.sleep(100);
        assertFalse(sync.synced);
        assertEquals(System.currentTimeMillis(), sync.currentDate().getTime(), 1000);
    }

    @Test
    public void ntpTimestampsAndResponseChecks() throws Exception {
        NtpClient client = new NtpClient();
        byte[] buffer = new byte[48];
        long now = 1_700_000_000_123L;
        client.writeTimestamp(buffer, 40, now);
        assertEquals(now, client.readTimestamp(buffer, 40), 1);
        client.writeTimestamp(buffer, 40, 0);
        assertEquals(0, client.readTimestamp(buffer, 40));

        NtpClient.validateResponse((byte) 0, (byte) 4, 2, now);
        NtpClient.validateResponse((byte) 0, (byte) 5, 15, now);
        assertThrows(NtpClient.NtpException.class, () -> NtpClient.validateResponse((byte) 3, (byte) 4, 2, now));
        assertThrows(NtpClient.NtpException.class, () -> NtpClient.validateResponse((byte) 0, (byte) 3, 2, now));
        assertThrows(NtpClient.NtpException.class, () -> NtpClient.validateResponse((byte) 0, (byte) 4, 0, now));
        assertThrows(NtpClient.NtpException.class, () -> NtpClient.validateResponse((byte) 0, (byte) 4, 16, now));
        assertThrows(NtpClient.NtpException.class, () -> NtpClient.validateResponse((byte) 0, (byte) 4, 2, 0));
    }

    // The lookup address is hidden: the request fails before any connection and ip/city stay empty
    @Test
    public void cityLookupWithoutItsAddressKeepsNothing() throws Exception {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadPools.workExecutor;
        long before = pool.getCompletedTaskCount();
        NetIpCityUtils lookup = NetIpCityUtils.getInstance();
        lookup.fetchCityInfo();
        long deadline = System.currentTimeMillis() + 5000;
        while ((pool.getCompletedTaskCount() == before || pool.getActiveCount() > 0) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(pool.getCompletedTaskCount() > before);
        assertEquals("", lookup.getIp());
        assertEquals("", lookup.getCity());
    }

    @Test
    public void handlerRunsTasksOnTheMainThreadInTime() {
        List<String> ran = new ArrayList<>();
        UiHandler.postDelayed2(() -> ran.add("late"), 1000);
        UiHandler.post2(() -> ran.add(Looper.myLooper() == Looper.getMainLooper() ? "main" : "other"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, ran.size());
        assertEquals("main", ran.get(0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("late", ran.get(1));
    }

    @Test
    public void permissionsAreCheckedAndRequested() {
        String phone = Manifest.permission.READ_PHONE_STATE;
        assertFalse(PermissionUtils.hasPermission(app, phone));
        shadowOf(app).grantPermissions(phone);
        assertTrue(PermissionUtils.hasAllPermissions(app, phone));
        assertFalse(PermissionUtils.hasAllPermissions(app, phone, Manifest.permission.CAMERA));

        assertTrue(PermissionUtils.isPermissionRequested(app, "INTERNET"));
        assertFalse(PermissionUtils.isPermissionRequested(app, Manifest.permission.CAMERA));

        Activity activity = Robolectric.setupActivity(Activity.class);
        PermissionUtils.requestPermissions(activity, Manifest.permission.CAMERA);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}
