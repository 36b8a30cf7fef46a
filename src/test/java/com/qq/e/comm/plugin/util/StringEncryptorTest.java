package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertEquals;

import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.stat.EventDispatcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The cipher is the ad SDK's native code (CipherUtil ends in the gdtadv stand-in), so no text comes out encrypted. */
@RunWith(RobolectricTestRunner.class)
public class StringEncryptorTest {

    @Before
    public void setUp() {
        SdkContext.getInstance().init(RuntimeEnvironment.getApplication());
        EventDispatcher.events.clear();
    }

    @Test
    public void requestInfoIsBuiltButCannotBeEncryptedWithoutTheNativeCipher() throws Exception {
        assertEquals("", StringEncryptor.encryptAdInfo("p1"));
        assertEquals("", StringEncryptor.encryptDeviceInfo(Collections.<String, Object>singletonMap("", "p1")));
        assertEquals(1408000, EventDispatcher.events.get(0).id);
        try {
            StringEncryptor.encryptToBase64("{}");
            throw new AssertionError("the native cipher gives no bytes");
        } catch (NullPointerException expected) {
        }
        assertEquals("", StringEncryptor.encryptToBase64(""));
        assertEquals("", StringEncryptor.decryptFromBase64(""));
        assertEquals("", StringEncryptor.decryptFromBase64("e30"));
    }

    @Test
    public void onlySwitchedOnAdTypesAreOffered() throws Exception {
        assertEquals("{\"1\":2}", StringEncryptor.getSupportedAdTypes("p1").toString());
    }
}
