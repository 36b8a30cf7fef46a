package com.xiaomi.onetrack.cleanup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.TrackerThreads;
import com.xiaomi.onetrack.event.EventBatch;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.cloudconfig.TrackConfig;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.scheduler.EventStore;
import com.xiaomi.onetrack.scheduler.ExpiredDeleteTask;
import com.xiaomi.onetrack.upload.UploadScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventDbManagerTest {

    @Test
    public void monitorAddressesOfAnEventAreQueuedAndTheirUploadScheduled() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        // the address list sits under hidden keys (""); empty entries are skipped and the list is taken out
        EventBatch batch = new EventBatch("app", "cat", "src", "{\"\":{\"\":[\"http://127.0.0.1:9/m\",\"\"]}}");
        assertEquals(1, batch.getEvents().size());
        EventRecord record = batch.getEvents().get(0);
        assertEquals("http://127.0.0.1:9/m", record.getEventName());
        assertEquals("app", record.getUserId());
        assertTrue(record.isValid());
        assertEquals("{\"\":{}}", batch.getExtras().toString());

        UploadScheduler.UploadHandler handler = UploadScheduler.getHandler(UploadScheduler.getInstance());
        handler.cancelAll();
        EventDbManager.getInstance().registerCallback(batch);
        TrackerThreads.drain();
        assertTrue(handler.hasMessages(0));
    }

    @Test
    public void expiredRecordCleanupFailsOnTheHiddenDatabaseNamesAndLeavesTheEmptyFlagAlone() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        EventStore store = EventStore.getInstance();
        EventDbManager manager = EventDbManager.getInstance();
        TrackerThreads.drain();
        ShadowLog.clear();
        TrackConfig.setEnabled(false);
        new ExpiredDeleteTask(store).run();
        new ExpiredRecordCleaner(manager).run();

        // the flag that stops uploads as "nothing stored" is written only after a real count
        assertFalse(TrackConfig.isEnabled());
        int failures = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            failures += item.msg.contains(StringIndexOutOfBoundsException.class.getName()) ? 1 : 0;
        }
        assertEquals(2, failures);
    }

    @Test
    public void recordIsRetriedAfterTheIntervalOfItsTryCountAndNeverAfterFourTries() {
        EventDbManager manager = EventDbManager.getInstance();
        long now = 100_000_000L;
        assertTrue(manager.isRetryDue(now, now, 0));
        assertFalse(manager.isRetryDue(now, now - 999, 1));
        assertTrue(manager.isRetryDue(now, now - 1000, 1));
        assertFalse(manager.isRetryDue(now, now - 14_999, 2));
        assertFalse(manager.isRetryDue(now, 0, 4));
    }
}
