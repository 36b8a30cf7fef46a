package app.device.id;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

import app.asset.loader.Codec;
import app.asset.loader.MmkvStore;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdManagerTest {

    // The store stays open across tests: start without a stored id
    @Before
    public void forgetStoredId() {
        MmkvStore.clear();
    }

    private static String uuidOf(String source) {
        return UUID.nameUUIDFromBytes(source.getBytes()).toString();
    }

    @Test
    public void idComesFromTheGivenSource() {
        DeviceIdManager manager = new DeviceIdManager();
        manager.resolveId("");
        assertEquals(1, manager.retryCount);
        assertEquals("", manager.deviceUuid);
        manager.resolveId("oaid-1");
        assertEquals(uuidOf("oaid-1"), manager.deviceUuid);
    }

    // A retry without a source falls back to the device's ids, the Android id first (the suffixes are hidden)
    @Test
    public void retryFallsBackToTheAndroidId() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        DeviceIdManager manager = new DeviceIdManager();
        manager.resolveId("");
        manager.resolveIdOrFallback("", true);
        assertEquals(uuidOf("a1b2"), manager.deviceUuid);
        assertEquals(Codec.encode("a1b2".getBytes()), manager.getHashedSource());
    }
}
