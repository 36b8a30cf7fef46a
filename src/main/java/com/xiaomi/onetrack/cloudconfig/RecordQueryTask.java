/*
 * Looks up one stored record by key and turns its first matching row into a StoredEvent. The table
 * is reached through the database helper that ConfigManager2 hands out. call() only delegates to
 * queryRecord, so the lookup can be submitted as a Callable and its result read from the returned
 * future. Any Exception during the query or parsing is logged and gives null. The cursor is closed
 * on each exit path once it has been opened.
 */
package com.xiaomi.onetrack.cloudconfig;

import android.database.Cursor;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public class RecordQueryTask implements Callable<StoredEvent> {
    public final ConfigManager2 dbHelper;
    public final String key;

    public RecordQueryTask(ConfigManager2 configManager, String key) {
        this.dbHelper = configManager;
        this.key = key;
    }

    public StoredEvent queryRecord() throws Exception {
        Cursor cursor = null;
        StoredEvent storedEvent = null;
        try {
            String selection = Base64DecryptUtils.decrypt(new byte[]{}, 154);
            // The selection carries one placeholder, which is bound to this.key; projection,
            // grouping and ordering are left null, so all columns come back in the database's own
            // order.
            cursor = ConfigManager2.getDbHelper(this.dbHelper).getWritableDatabase().query(HexDecryptUtils.decrypt(new byte[]{}, 198), null, selection, new String[]{this.key}, null, null, null);
            // getColumnIndex gives -1 for a column the result lacks. Reading index -1 below
            // throws, and that Exception is turned into a null result by the handler.
            int keyIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 241));
            int extraIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 5));
            int tagIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 191));
            int expireIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 79));
            // Only the first matching row is read and any later rows are ignored. With no match,
            // storedEvent stays null and null is returned.
            if (cursor.moveToNext()) {
                storedEvent = new StoredEvent();
                storedEvent.eventKey = cursor.getString(keyIndex);
                String extraJson = cursor.getString(extraIndex);
                // A null or empty extra string leaves extra null, and that null is what parseRate
                // receives.
                if (!TextUtils.isEmpty(extraJson))
                    storedEvent.extra = new JSONObject(extraJson);
                // createTime does not come from a column; it is derived from the parsed extra
                // JSON.
                storedEvent.createTime = ConfigManager2.parseRate(storedEvent.extra);
                storedEvent.tag = cursor.getString(tagIndex);
                storedEvent.expireTime = cursor.getLong(expireIndex);
            }
        } catch (Exception exception) {
            // If logging itself throws, the cursor is still closed and that throwable is rethrown
            // instead of returning null.
            try {
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 177), exception.getMessage());
            } catch (Throwable throwable) {
                if (cursor != null)
                    try {
                        cursor.close();
                    } catch (Exception closeException) {
                        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 87), HexDecryptUtils.decrypt(new byte[]{}, 26));
                    }
                throw throwable;
            }
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception closeException) {
                    Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 165), HexDecryptUtils.decrypt(new byte[]{}, 150));
                }
            return null;
        } catch (Throwable throwable) {
            if (cursor != null)
                try {
                    cursor.close();
                } catch (Exception closeException) {
                    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 87), HexDecryptUtils.decrypt(new byte[]{}, 26));
                }
            throw throwable;
        }
        // A failure to close on the normal path is only logged, so the row that was read is still
        // returned.
        if (cursor != null)
            try {
                cursor.close();
            } catch (Exception closeException) {
                // The failure message depends on whether a row was found
                if (storedEvent != null) {
                    Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 167), Base64DecryptUtils.decrypt(new byte[]{}, 10));
                } else {
                    Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 241), HexDecryptUtils.decrypt(new byte[]{}, 124));
                }
            }
        return storedEvent;
    }

    @Override
    public StoredEvent call() throws Exception {
        return queryRecord();
    }
}
