package com.tcxx.game.hbwq.ug.mig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import analytics.config.AnalyticsManager;
import analytics.core.LifecycleDispatcher;
import app.asset.loader.MmkvStore;
import app.util.singleton.Singleton;

/** The game screen's lifecycle as the app's own callbacks hand it to analytics. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Test
    public void pausingTheGameScreenReportsTheTimedSession() {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        assertTrue(AnalyticsManager.getInstance().resumeTime > 0);
        SystemClock.sleep(5000);
        game.pause();
        assertEquals(0, AnalyticsManager.getInstance().resumeTime);
    }

    @Test
    public void playTimeIsCountedWhileTheGameScreenRuns() {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        SystemClock.sleep(60000);
        game.pause();
        // the play-time counters are stored under hidden keys (""): the last written holds the running count
        long before = MmkvStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 106), 0);
        game.resume();
        SystemClock.sleep(30000);
        game.pause();
        assertEquals(30, MmkvStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 106), 0) - before);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void playTimeStoredByAnEarlierRunIsAddedTo() throws Exception {
        MmkvStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 106), 1000);
        // a new process: the play-time counter is made afresh, the stored total is the last run's
        Field f = Singleton.class.getDeclaredField("INSTANCES");
        f.setAccessible(true);
        ((Map<Class<?>, Singleton>) f.get(null)).remove(LifecycleDispatcher.class);
        LifecycleDispatcher.sharedInstance().init();
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        SystemClock.sleep(30000);
        game.pause();
        assertEquals(1030, MmkvStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 106), 0));
    }
}
