package com.reyun.tracking.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.provider.Settings;

import java.util.HashMap;
import java.util.Properties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.settings.IniConfig;
import app.util.AppContext;
import app.util.Md5Utils;

@RunWith(RobolectricTestRunner.class)
public class AzTest {

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void configSettersFeedTheGetters() {
        az.KcXzgODluBMyV("key-1");
        az.iI1iI11i("channel-7");
        az.OdiQYhWSyIXVl("9.9");
        az.bqCHXDqpv(1);
        assertEquals("key-1", az.swvh());
        assertEquals("key-1", az.qJnkMTjM());
        assertEquals("channel-7", az.zHXENjJWtAI());
        assertEquals("9.9", az.VjQmbn());
        assertEquals(1, az.McbPmlOCXLqG());
    }

    @Test
    public void deviceIdIsStableAndFollowsTheAndroidId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "abc123");
        assertEquals(Md5Utils.md5Hex("abc123"), az.OSGBcPgRWxKbXk());
        String uuid = az.vpxTfespFE();
        assertFalse(uuid.isEmpty());
        assertEquals(uuid, az.vpxTfespFE());
    }

    @Test
    public void urlTableReadsTheIniAndFallsBack() {
        Properties section = new Properties();
        section.put("pay_url", "http://127.0.0.1:8080/pay");
        IniConfig.sections = new HashMap<>();
        IniConfig.sections.put("net", section);
        assertEquals("http://127.0.0.1:8080/pay", az.RNOvWI("pay_url", "http://default"));
        assertEquals("http://default", az.RNOvWI("other", "http://default"));
    }

    @Test
    public void byteCodecRoundTrips() {
        byte[] data = {0, 1, -2, 127};
        assertArrayEquals(data, az.iIii11II(az.iI1i1I1i(data)));
        assertEquals(0, az.iIii11II("").length);
    }
}
