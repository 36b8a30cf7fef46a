/*
 * Opens a local SQLite database at version 1 and, when the file is first created, runs one stored
 * SQL statement to build it and logs that it did.
 */
package com.xiaomi.onetrack.cloudconfig;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String COLUMN_ID = null;
    public static final String COLUMN_NAME = null;
    public static final String COLUMN_VALUE = null;
    public static final String COLUMN_TYPE = null;
    public static final String COLUMN_TIME = null;
    public static final String COLUMN_COUNT = null;
    public static final String COLUMN_FLAG = null;
    public static final String COLUMN_EXTRA = null;

    private static final String TABLE_NAME = null;
    /**
     * SQLiteOpenHelper calls onCreate when no database exists and calls onUpgrade only when this
     * number is above the version stored in the file.
     */
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        // A null factory makes SQLiteOpenHelper use the default cursor factory.
        super(context, Base64DecryptUtils.decrypt(new byte[]{}, 247), null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // SQLiteOpenHelper runs onCreate inside a transaction, so if execSQL throws, creation
        // rolls back and is tried again on the next open.
        database.execSQL(HexDecryptUtils.decrypt(new byte[]{}, 38));
        Log.d(HexDecryptUtils.decrypt(new byte[]{}, 39), Base64DecryptUtils.decrypt(new byte[]{}, 29));
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
