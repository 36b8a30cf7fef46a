package com.xiaomi.onetrack.cleanup;

import com.xiaomi.onetrack.event.EventBatch;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.event3.EventData;
import com.xiaomi.onetrack.upload.UploadScheduler;

/**
 * Queues the monitor addresses of a saved event (an EventBatch) and starts their upload.
 */
public class CallbackTask implements Runnable {
    public final EventDbManager manager;
    public final EventData event;

    public CallbackTask(EventDbManager manager, EventData event) {
        this.manager = manager;
        this.event = event;
    }

    @Override
    public void run() {
        if (!(event instanceof EventBatch) || ((EventBatch) event).getEvents() == null) {
            return;
        }
        for (EventRecord record : ((EventBatch) event).getEvents()) {
            EventDbManager.insertEvent(manager, record);
        }
        UploadScheduler.getInstance().triggerUpload();
    }
}
