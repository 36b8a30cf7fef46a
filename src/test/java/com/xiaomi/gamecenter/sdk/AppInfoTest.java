package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import com.xiaomi.gamecenter.sdk.thread.AppExecutors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The connectivity service is named by a hidden string; "" names none, so the cache stops at the network type. */
    @Test
    public void initializeFetchesTheAdIdThenStopsAtTheHiddenServiceName() throws Exception {
        AppInfoHelper.cachedAdId = null;
        assertThrows(NullPointerException.class, () -> AppInfoHelper.initialize(app));
        final CountDownLatch done = new CountDownLatch(1);
        AppExecutors.getInstance().getExecutor().execute(done::countDown);
        done.await(5, TimeUnit.SECONDS);
        assertEquals("", AppInfoHelper.cachedAdId);
    }

    @Test
    public void channelComesFromThePreferencesOnceStored() {
        ChannelPreference.putString(app, "", null);
        assertEquals("", AppInfoHelper.getChannelId(app));
        ChannelPreference.putString(app, "", "ch7");
        assertEquals("ch7", AppInfoHelper.getChannelId(app));
        assertEquals("ch7", AppInfoHelper.getChannelId(app));
    }

    /** The signature's charset is a hidden string; "" names none, so there is no signature. */
    @Test
    public void signatureNeedsItsHiddenCharsetAndUnknownPackagesHaveNoVersion() {
        assertNull(AppInfoHelper.computeSignature("uuid"));
        assertNull(AppInfoHelper.getVersionName(app, "not.installed"));
        assertEquals(0, AppInfoHelper.getVersionCode(app, "not.installed"));
        assertFalse(AppInfoHelper.isSystemApp(app));
    }

    @Test
    public void patchRequestParamsKeepValuesInPreferences() {
        SdkRequestParams params = new SdkRequestParams("app1", app);
        params.a("k", "v");
        assertEquals("v", params.b("k"));
        params.a("k");
        assertNull(params.b("k"));
        assertEquals("", params.a());
    }
}
