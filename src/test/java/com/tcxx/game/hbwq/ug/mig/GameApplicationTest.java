package com.tcxx.game.hbwq.ug.mig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;

import com.market.sdk.utils.AppGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import app.download.cache.CacheManager;
import app.launcher.AppContextHolder;
import app.util.AppContext;

@RunWith(RobolectricTestRunner.class)
public class GameApplicationTest {

    @Test
    public void startRunsEveryInitializer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        Set<String> receivers = new HashSet<>();
        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(5);
        while ((receivers.size() < 2 || AppGlobal.getContext() == null) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            receivers.clear();
            for (ShadowApplication.Wrapper wrapper : Shadows.shadowOf(app).getRegisteredReceivers()) {
                BroadcastReceiver receiver = wrapper.getBroadcastReceiver();
                receivers.add(receiver.getClass().getName());
            }
        }
        assertTrue(receivers.contains("app.ads.install.InstallReceiver"));
        assertTrue(receivers.contains("app.init.DebugInitializer$DebugToggleReceiver"));
        assertNotNull(CacheManager.getInstance());
        assertSame(app, AppContext.getApplication());
        assertSame(app, AppContextHolder.appContext);
        assertEquals(app, AppGlobal.getContext());
    }
}
