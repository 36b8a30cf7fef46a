/*
 * Deletes the rows of one table in the store's database that match eventId, passing the id as a
 * bound argument rather than splicing it into the SQL; any failure, including opening the
 * database, is printed and swallowed.
 */
package com.xiaomi.onetrack.cloudconfig;

import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class DeleteTask implements Runnable {
    public final ConfigManager2 store;
    public final String eventId;

    public DeleteTask(ConfigManager2 store, String eventId) {
        this.store = store;
        this.eventId = eventId;
    }

    @Override
    public void run() {
        try {
            SQLiteDatabase writableDatabase = ConfigManager2.getDbHelper(store)
                    .getWritableDatabase();
            String whereClause = HexDecryptUtils.decrypt(new byte[]{}, 220);
            writableDatabase.delete(HexDecryptUtils.decrypt(new byte[]{}, 123),
                    whereClause, new String[]{eventId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
