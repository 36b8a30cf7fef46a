/*
 * Wraps one batch write so it can be posted to an executor: run logs the event list only when
 * debug logging is on, then passes the store and the list to ConfigManager2.insertOrUpdate.
 */
package com.xiaomi.onetrack.cloudconfig;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

public class BatchInsertTask implements Runnable {
    public final ConfigManager2 store;
    public final ArrayList events;

    public BatchInsertTask(ConfigManager2 store, ArrayList events) {
        this.store = store;
        this.events = events;
    }

    @Override
    public void run() {
        // The concatenation with the event list is built only inside this check, so nothing is
        // formatted when debug logging is off.
        if (Logger2.debugEnabled) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 186), HexDecryptUtils.decrypt(new byte[]{}, 177) + events);
        }
        ConfigManager2.insertOrUpdate(store, events);
    }
}
