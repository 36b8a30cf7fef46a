package ad.sdk.manager.core;

import static org.junit.Assert.assertEquals;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskSchedulerTest {

    /** J20: download records posted on the event bus reach the listener of their task only, with progress, code and message */
    @Test
    public void recordsReachTheirTaskListener() {
        TaskScheduler.instance = null;
        TaskScheduler scheduler = TaskScheduler.getInstance(RuntimeEnvironment.getApplication());
        final List<TaskRecord> records = new ArrayList<>();
        scheduler.setListener(7L, new TaskScheduler.TaskListener() {
            public void onUpdate(TaskRecord record) { records.add(record); }
        });
        EventBus.getDefault().post(new TaskRecord(7L, DownloadWorker.STATE_RUNNING, 0, 40));
        EventBus.getDefault().post(new TaskRecord(8L, DownloadWorker.STATE_RUNNING, 0, 90));
        EventBus.getDefault().post(new TaskRecord(7L, DownloadWorker.STATE_FAILED, -1, "x"));
        ShadowLooper.idleMainLooper();
        assertEquals(2, records.size());
        assertEquals(40, records.get(0).progress);
        assertEquals("x", records.get(1).getMessage());
        assertEquals(-1, records.get(1).getCode());
        EventBus.getDefault().unregister(scheduler);
    }
}
