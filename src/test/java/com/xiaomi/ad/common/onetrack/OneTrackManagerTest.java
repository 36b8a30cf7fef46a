package com.xiaomi.ad.common.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.xiaomi.onetrack.TrackerThreads;
import com.xiaomi.onetrack.scheduler.TaskManager;
import com.xiaomi.onetrack.upload.UploadScheduler;

import java.util.Collections;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OneTrackManagerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        OneTrackManager.getInstance().init(app);
    }

    private boolean logged(Class<? extends Throwable> type, String frame) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (type.isInstance(item.throwable)) {
                for (StackTraceElement element : item.throwable.getStackTrace()) {
                    if ((element.getClassName() + "." + element.getMethodName()).equals(frame)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Test
    public void trackedEventIsBuiltAndHandedToTheStoreWhoseHiddenNameHasNoFile() throws Exception {
        OneTrackManager.getInstance().trackEvent("ad_show", new HashMap<>(Collections.singletonMap("pos", (Object) 1)));
        TrackerThreads.drain();

        // the database name is a hidden string (""): it has no path, so the event cannot be written
        assertTrue(logged(StringIndexOutOfBoundsException.class, "com.xiaomi.onetrack.scheduler.EventStore.insertRow"));
        assertEquals(0, app.databaseList().length);
    }

    @Test
    public void uploadTriggerReachesTheRuntimeReceiverAndSchedulesTheMonitorUpload() throws Exception {
        boolean registered = false;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            registered |= wrapper.broadcastReceiver instanceof TaskManager;
        }
        assertTrue(registered);
        UploadScheduler.UploadHandler handler = UploadScheduler.getHandler(UploadScheduler.getInstance());
        handler.cancelAll();

        // the trigger actions are hidden strings: an intent with the empty action matches them
        app.sendBroadcast(new Intent(""));
        shadowOf(Looper.getMainLooper()).idle();
        TrackerThreads.drain();

        assertTrue(handler.hasMessages(0));
    }
}
