/*
 * Stores one event on a background thread through EventStore, registers it with EventDbManager,
 * logs its source and extras, and then asks UploadManager for an upload at the event's own
 * priority. Any exception along this path is caught and logged, so a failed insert never escapes
 * run.
 */
package com.xiaomi.onetrack.scheduler;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.cleanup.EventDbManager;
import com.xiaomi.onetrack.event3.EventData;
import com.xiaomi.onetrack.util.Logger2;

public class EventSaveTask implements Runnable {
    public final EventStore database;
    public final EventData event;

    public EventSaveTask(EventStore databaseManager, EventData data) {
        this.database = databaseManager;
        this.event = data;
    }

    @Override
    public void run() {
        try {
            // The insert comes first so the event is already stored before an upload is requested
            // for it further down.
            EventStore.insert(this.database, this.event);
            EventDbManager.getInstance().registerCallback(this.event);
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 141), HexDecryptUtils.decrypt(new byte[]{}, 125) + this.event.getSource() + HexDecryptUtils.decrypt(new byte[]{}, 65) + this.event.getExtras().toString());
            int priority = this.event.getPriority();
            UploadManager.getInstance().postMessage(priority, false);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 134), Base64DecryptUtils.decrypt(new byte[]{}, 52), e);
        }
    }
}
