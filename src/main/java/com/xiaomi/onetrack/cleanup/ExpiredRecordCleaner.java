/*
 * Removes database rows that match a selection bound to a cutoff timestamp. run locks on the
 * helper returned by EventDbManager.getDbHelper, opens the writable database and computes the
 * cutoff. It queries with that selection and argument, and deletes with the same selection and
 * argument only when the query found rows. Any exception is logged, and the cursor is closed in
 * finally whether or not the work succeeded.
 */
package com.xiaomi.onetrack.cleanup;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

public class ExpiredRecordCleaner implements Runnable {
    public final EventDbManager dbHelper;

    public ExpiredRecordCleaner(EventDbManager eventDbManager) {
        this.dbHelper = eventDbManager;
    }

    public void run() {
        // Locking the shared helper object serializes this cleanup with any other code that
        // synchronizes on the same helper.
        synchronized (EventDbManager.getDbHelper(dbHelper)) {
            Cursor query = null;
            try {
                SQLiteDatabase writableDatabase = EventDbManager.getDbHelper(this.dbHelper).getWritableDatabase();
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(System.currentTimeMillis());
                // Field 6 is DAY_OF_YEAR; the lenient Calendar rolls negative days back into the
                // previous year, e.g. day 3 becomes day -4, which normalizes to late December.
                instance.set(6, instance.get(6) - 7);
                // Fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND, so the cutoff falls at
                // local midnight seven days earlier.
                instance.set(11, 0);
                instance.set(12, 0);
                instance.set(13, 0);
                long timeInMillis = instance.getTimeInMillis();
                String decrypt = Base64DecryptUtils.decrypt(new byte[0], 178);
                String[] strArr = new String[]{Long.toString(timeInMillis)};
                query = writableDatabase.query(HexDecryptUtils.decrypt(new byte[0], 24), new String[0], decrypt, strArr, null, null, HexDecryptUtils.decrypt(new byte[0], 131));
                // The query serves only as a count check; delete returns the number of removed
                // rows, which is appended to the log message.
                if (query.getCount() != 0) {
                    Logger2.i(Base64DecryptUtils.decrypt(new byte[0], 4), HexDecryptUtils.decrypt(new byte[0], 82) + writableDatabase.delete(HexDecryptUtils.decrypt(new byte[0], 16), decrypt, strArr));
                }
                // Counting the remaining events costs a database read, so it happens only when
                // debug logging is on.
                if (Logger2.DEBUG) {
                    Logger2.i(Base64DecryptUtils.decrypt(new byte[0], 125), HexDecryptUtils.decrypt(new byte[0], 229) + this.dbHelper.getEventCount());
                }
            } catch (Exception e) {
                Logger2.e(HexDecryptUtils.decrypt(new byte[0], 148), HexDecryptUtils.decrypt(new byte[0], 8) + e);
            } finally {
                if (query != null) {
                    query.close();
                }
            }
        }
    }
}
