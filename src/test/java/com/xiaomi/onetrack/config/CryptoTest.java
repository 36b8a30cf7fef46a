package com.xiaomi.onetrack.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.cloudconfig.TrackConfig;
import com.xiaomi.onetrack.event3.AppContext;

import java.security.KeyPairGenerator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// Cipher, key and digest names are hidden strings (""): no helper may hand data on in clear.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CryptoTest {

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
    }

    @Test
    public void symmetricAndRsaHelpersGiveNoDataWhenTheAlgorithmIsUnnamed() throws Exception {
        byte[] key = new byte[16];
        byte[] data = "event".getBytes();
        assertNull(SymmetricCrypto.encrypt(data, key));
        assertNull(SymmetricCrypto.decrypt(data, key));
        assertNull(RsaUtil.encryptWithEmbeddedKey(key));
        byte[] publicKey = KeyPairGenerator.getInstance("RSA").generateKeyPair().getPublic().getEncoded();
        assertNull(RsaUtil.encryptWithKey(publicKey, data));
        assertEquals("", DigestUtils.hashString("event"));
        assertArrayEquals(Base64Codec.getKey(), Base64Codec.getKey());
        assertEquals("0fa0", DigestUtils.toHexString(new byte[]{0x0f, (byte) 0xa0}, true));
        assertEquals("0FA0", DigestUtils.toHexString(new byte[]{0x0f, (byte) 0xa0}, false));
    }

    @Test
    public void textDecryptionThatFailsGivesNullInsteadOfThrowing() {
        // the unnamed cipher fails as a wrong key would: the text helpers report it as null
        assertNull(SymmetricCrypto.decryptFromHex("00ff", "0123456789abcdef"));
        assertNull(SymmetricCrypto.decryptFromBase64("AP8", "0123456789abcdef"));
    }

    @Test
    public void handshakeYieldsNoTokensSoNothingIsUploaded() {
        OneTrack.setAccessNetworkEnable(RuntimeEnvironment.getApplication(), false);
        assertSame(ConfigManager.EMPTY_CONFIG, ConfigManager.getInstance().fetchConfig());

        // network allowed: the handshake stops at the unnamed key generator
        OneTrack.setAccessNetworkEnable(RuntimeEnvironment.getApplication(), true);
        try {
            assertNull(ConfigManager.getInstance().fetchConfig());
            assertArrayEquals(new String[]{"", ""}, ConfigManager.getInstance().getTokens());
            assertFalse(TrackConfig.canUpload());
        } finally {
            OneTrack.setAccessNetworkEnable(RuntimeEnvironment.getApplication(), false);
        }
    }
}
