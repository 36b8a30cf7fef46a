/*
 * Removes stored events older than a cutoff of midnight seven days back, then sets TrackConfig's
 * enabled flag from the number of rows left. The whole run holds the lock on the store's helper
 * object, so it cannot overlap other code that synchronizes on that same helper. A query using the
 * cutoff checks first whether any rows match, and the delete runs only when that count is nonzero.
 * Failures are logged as warnings, and the cursor is closed on every path.
 */
package com.xiaomi.onetrack.scheduler;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.cloudconfig.TrackConfig;
import com.xiaomi.onetrack.util.Logger2;

import java.util.Calendar;

public class ExpiredDeleteTask implements Runnable {

    public final EventStore database;

    public ExpiredDeleteTask(EventStore database) {
        this.database = database;
    }

    @Override
    public void run() {
        synchronized (EventStore.getHelper(this.database)) {
            Cursor cursor = null;
            try {
                SQLiteDatabase sqLiteDatabase = EventStore.getHelper(this.database).getWritableDatabase();
                // cutoff: midnight seven days ago
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Calendar is lenient by default, so a day number below 1 rolls back into the
                // previous year. For example, day 3 minus 7 gives day -4, which becomes a date
                // late in December.
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 7);

                // Milliseconds are not reset, so the cutoff can sit up to 999 ms after midnight.
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                long endTime = calendar.getTimeInMillis();

                String where = HexDecryptUtils.decrypt(new byte[]{}, 245);
                String[] whereArgs = {Long.toString(endTime)};
                // The column list is empty because only the row count of this cursor is read.
                cursor = sqLiteDatabase.query(Base64DecryptUtils.decrypt(new byte[]{}, 232), new String[]{}, where, whereArgs, null, null, HexDecryptUtils.decrypt(new byte[]{}, 101));

                if (cursor.getCount() != 0) {
                    int deleted = sqLiteDatabase.delete(HexDecryptUtils.decrypt(new byte[]{}, 86), where, whereArgs);

                    byte bytes[] = new byte[12];
                    bytes[0]=-124;
                    bytes[1]=-14;
                    bytes[2]=-105;
                    bytes[3]=-7;
                    bytes[4]=-115;
                    bytes[5]=-64;
                    bytes[6]=-95;
                    bytes[7]=-49;
                    bytes[8]=-82;
                    bytes[9]=-55;
                    bytes[10]=-84;
                    bytes[11]=-34;
                    Logger2.debug(HexDecryptUtils.decrypt(bytes, 193), Base64DecryptUtils.decrypt(new byte[]{}, 9) + deleted);
                }

                long count = EventStore.getInstance().count();
                // Enabled becomes true only when no rows remain: a count of 0 gives true and a
                // count of 5 gives false. The count comes from the EventStore singleton, not from
                // this.database.
                TrackConfig.setEnabled(count == 0);
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 59), Base64DecryptUtils.decrypt(new byte[]{}, 163) + count);
            } catch (Exception e) {
                Logger2.warn(HexDecryptUtils.decrypt(new byte[]{}, 20), Base64DecryptUtils.decrypt(new byte[]{}, 75) + e);
            } finally {
                if (cursor != null) cursor.close();
            }
        }
    }
}
