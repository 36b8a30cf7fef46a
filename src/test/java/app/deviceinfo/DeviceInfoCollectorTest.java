package app.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import app.device.id2.DeviceInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoCollectorTest {

    private final Application app = RuntimeEnvironment.getApplication();

    // All field names are hidden (""), so each part keeps only the last value it puts
    @Test
    public void collectsTheRequestBodyParts() throws Exception {
        assertEquals(1, DeviceInfoCollector.collectCurrentAppInfo(app).getInt(""));
        assertEquals(-1, DeviceInfoCollector.collectAppInfo(app, "not.installed").getInt(""));
        assertNull(DeviceInfoCollector.collectAppInfo(app, ""));

        JSONObject extended = DeviceInfoCollector.collectExtendedInfo(app);
        assertEquals(DeviceInfo.getUserAgent(), extended.getString(""));
    }

    @Test
    public void logIsKept() {
        DeviceLog.log("first start");
        assertEquals("first start", DeviceLog.getLog());
    }
}
