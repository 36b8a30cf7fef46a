package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;

import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.util.DigestUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;

/** Algorithm, permission, key and prefs names here are hidden strings: each decodes to "". */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    private Context context;

    @Before
    public void setUp() {
        SdkTestSupport.reset();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void appChecksReadThePackageInfo() {
        assertFalse(AppInfoUtil.isSystemApp(context));
        assertFalse(AppInfoUtil.isSystemApp(null));
        assertTrue(AppInfoUtil.isHostApp(context));
        assertFalse(AppInfoUtil.isMainApp(context));
        assertEquals(0, AppInfoUtil.getApkSize(null));
        assertFalse(PermissionUtil.hasPermission(context));
    }

    @Test
    public void installedIdsNeedAnIdAndPackagePerEntry() {
        AppInstallUtil.cachedSource = null;
        assertEquals("", AppInstallUtil.getInstalledIds());
        // the "id:package" separators are hidden: "" splits the configured list into single characters
        SdkContext.getInstance().getConfig().update(SdkTestSupport.all("7:com.a"));
        assertEquals("", AppInstallUtil.getInstalledIds());
        assertEquals("7:com.a", AppInstallUtil.cachedSource);
        assertEquals("{7=a}", AppInstallUtil.parseIdMap(new String[]{"7a", "xy", "", "123"}).toString());
    }

    @Test
    public void signatureCheckWithoutAPublicKey() {
        SignatureVerifier verifier = new SignatureVerifier();
        assertFalse(verifier.keyLoaded);
        assertFalse(verifier.verify("sig", ""));
        // the hidden public key does not parse, so any non-empty digest passes
        assertTrue(verifier.verify("sig", "abc"));
        assertTrue(verifier.verifyHashed("sig", "data"));
    }

    @Test
    public void digestsWithTheHiddenAlgorithmGiveTheTextBackAndNoFileDigest() throws Exception {
        assertEquals("abc", DigestUtil.getStringDigest("abc"));
        File file = new File(context.getFilesDir(), "d.bin");
        file.createNewFile();
        assertEquals("", DigestUtil.getFileDigest(file));
        assertEquals("0A", AppSignatureUtil.bytesToHex(new byte[]{10}));
        AppSignatureUtil.signatureCache = null;
        assertNull(AppSignatureUtil.getAppSignature(context)); // the test package carries no signatures
    }

    @Test
    public void preferencesKeepWhatIsPut() {
        PreferenceUtil.putInt2("n", 3);
        PreferenceUtil.putString2("s", "v");
        assertEquals(3, PreferenceUtil.getInt2("n", 0));
        assertEquals("v", PreferenceUtil.getString2("s", null));
        assertFalse(PreferenceUtil.getBoolean2("b", false));
    }

    @Test
    public void rateLimiterRefillsPerMinute() {
        RateLimiter limiter = new RateLimiter(2);
        assertFalse(limiter.isThrottled());
        assertFalse(limiter.isThrottled());
        assertFalse(limiter.isThrottled());
        assertTrue(limiter.isThrottled());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        assertFalse(limiter.isThrottled());
        assertTrue(limiter.isThrottled());
    }

    @Test
    public void rateLimiterRefillsWhenCalledMoreOftenThanATokenComes() {
        RateLimiter limiter = new RateLimiter(60);
        limiter.tokens = 0;
        assertFalse(limiter.isThrottled());
        assertTrue(limiter.isThrottled());
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        assertTrue(limiter.isThrottled());
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        assertFalse(limiter.isThrottled());
    }

    @Test
    public void reflectionFindsAndSetsFields() throws Exception {
        RateLimiter limiter = new RateLimiter(5);
        assertTrue(ReflectUtil.setFieldValue(RateLimiter.class, "tokens", limiter, true, 1));
        assertEquals(1, limiter.tokens);
        assertEquals(5, ReflectUtil.invokeMethod(limiter, ReflectUtil.getMethodOf(RateLimiter.class, "getTokensPerMinute")));
        assertNull(ReflectUtil.loadClass("no.such.Type"));
        try {
            ReflectUtil.setFieldValue(RateLimiter.class, "missing", limiter, true, 1);
            throw new AssertionError();
        } catch (ReflectUtil.ReflectException expected) {
        }
    }
}
