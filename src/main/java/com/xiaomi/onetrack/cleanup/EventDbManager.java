/*
 * Keeps tracking events in a local SQLite database through one lazily created instance and hands
 * them out in batches for upload. insertEvent writes a checked record. queryEvents reads rows
 * whose retry is due, up to 100 at a time, into a QueryResult. deleteEvents, updateStatus and
 * trimOldEvents then remove or change rows. The query, insert, delete, update and trim methods all
 * lock on the shared DbHelper, so they run one at a time across threads. Creating the instance
 * posts an ExpiredRecordCleaner to BackgroundPoster, and registerCallback posts CallbackTask work
 * the same way.
 */
package com.xiaomi.onetrack.cleanup;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.upload.QueryResult;
import com.xiaomi.onetrack.worker.BackgroundPoster;
import com.xiaomi.onetrack.cloudconfig.TrackConfig;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.event3.EventData;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

public class EventDbManager {
    private static final String TAG = null;
    private static final int MAX_DB_SIZE = 200 * 1024;
    /**
     * Upper bound on records that queryEvents returns per call; once this many due rows are
     * collected, the scan stops.
     */
    private static final int MAX_QUERY_COUNT = 100;
    /**
     * A retry count at or above this value is never due in isRetryDue, and trimOldEvents passes
     * this value, as the string "4", as its only selection argument.
     */
    private static final int MAX_RETRY_COUNT = 4;
    private static final int BATCH_LIMIT = 300;
    private static final String TAG_SUFFIX = null;
    private static final int MAX_AGE_DAYS = 7;
    private static EventDbManager instance;
    /**
     * Opens the database, and is also the monitor that queryEvents, trimOldEvents, insertEvent,
     * deleteEvents and updateStatus synchronize on.
     */
    private final DbHelper dbHelper;
    /**
     * Takes its Context from AppContext; each new instance schedules the expired-record cleaner
     * through initCallback.
     */
    private EventDbManager() {
        Context context = AppContext.getContext();
        dbHelper = new DbHelper(context);
        initCallback();
    }
    /**
     * Deletes every row of the named table, since a null where clause matches all rows; failures
     * are printed, not rethrown. Only queryEvents calls it, while dbHelper is already locked.
     */
    private void clearAll() {
        try {
            dbHelper.getWritableDatabase().delete(Base64DecryptUtils.decrypt(new byte[]{}, 102), null, null);
            Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 23), Base64DecryptUtils.decrypt(new byte[]{}, 75));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static entry point that forwards to the private insertEvent on the given instance and
     * returns its row id, or -1.
     */
    public static long insertEvent(EventDbManager instance, EventRecord eventRecord) {
        return instance.insertEvent(eventRecord);
    }
    public QueryResult queryEvents() {
        synchronized (dbHelper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                // Scans all rows in the order given by the last query argument; rows are only read
                // here, so a readable database is enough.
                cursor = db.query(Base64DecryptUtils.decrypt(new byte[]{}, 57), null, null, null, null, null,
                        Base64DecryptUtils.decrypt(new byte[]{}, 76));
                int typeIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 10));
                cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 32));
                cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 242));
                cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{54, 112, 122, 53, 108, 43, 79, 56, 48, 114,
                        80, 101, 117, 119, 61, 61, 10}, 143));
                int timestampIndex = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 55));
                int dataIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 1));
                int retryIndex = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 187));
                ArrayList<EventRecord> processedRecords = new ArrayList<>();
                long currentTime = System.currentTimeMillis();
                int validCount = 0;
                // Rows whose retry is not yet due are skipped and not counted. For example, with
                // 250 rows that are all due, the loop stops after the 100th, and the rest wait for
                // a later call.
                while (cursor.moveToNext()) {
                    int type;
                    String data;
                    int retryCount = cursor.getInt(retryIndex);
                    long timestamp = cursor.getLong(timestampIndex);
                    if (!isRetryDue(currentTime, timestamp, retryCount)) {
                        continue;
                    }
                    type = cursor.getInt(typeIndex);
                    data = cursor.getString(dataIndex);
                    EventRecord record = new EventRecord();
                    record.setEventName(data);
                    record.setType(type);
                    record.setTimestamp(timestamp);
                    record.setRetryCount(retryCount);
                    processedRecords.add(record);
                    validCount++;
                    if (validCount >= MAX_QUERY_COUNT) {
                        break;
                    }
                }
                // isEnd stays true when nothing was collected. Otherwise it is true only when the
                // cursor has moved past the last row, meaning the scan finished rather than
                // stopping at the cap.
                boolean isEnd = true;
                if (processedRecords.size() > 0) {
                    Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 229),
                            Base64DecryptUtils.decrypt(new byte[]{56, 90, 84, 103, 119, 75, 72, 70, 53, 89, 106, 110,
                                    105, 101, 67, 85, 43, 52, 109, 112, 50, 114, 80, 74, 114, 73, 121, 50, 10}, 150)
                                    + processedRecords.size());
                    isEnd = cursor.isAfterLast();
                    if (isEnd) {
                        Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 253), Base64DecryptUtils.decrypt(new byte[]{}, 162));
                    }
                }
                return new QueryResult(validCount, processedRecords, isEnd);
            } catch (SQLiteBlobTooBigException e) {
                Logger2.warn(HexDecryptUtils.decrypt(new byte[]{}, 238), Base64DecryptUtils.decrypt(new byte[]{}, 200), e);
                clearAll();
                return null;
            } catch (Exception e) {
                Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 114), "", e);
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
    /**
     * Hands this manager to an ExpiredRecordCleaner run by BackgroundPoster; the constructor calls
     * it once per instance.
     */
    public void initCallback() {
        BackgroundPoster.post(new ExpiredRecordCleaner(this));
    }
    public void trimOldEvents() {
        synchronized (dbHelper) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                String selection = HexDecryptUtils.decrypt(new byte[]{}, 170);
                // The retry limit goes in as a bind argument, so the same selection string is
                // reused unchanged by the query and the delete.
                String[] selectionArgs = { Long.toString(MAX_RETRY_COUNT)};
                cursor = db.query(Base64DecryptUtils.decrypt(new byte[]{}, 170), new String[]{}, selection, selectionArgs,
                        null, null, HexDecryptUtils.decrypt(new byte[]{}, 246));
                // The delete runs only when the query found at least one matching row. It uses the
                // same selection and argument, so both steps match the same rows.
                if (cursor.getCount() != 0) {
                    int deleteCount = db.delete(HexDecryptUtils.decrypt(new byte[]{}, 126), selection, selectionArgs);
                    Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 52),
                            HexDecryptUtils.decrypt(new byte[]{}, 225) + deleteCount);
                }
                // The debug count comes from getEventCount while the dbHelper lock is still held.
                if (Logger2.DEBUG) {
                    Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 187),
                            Base64DecryptUtils.decrypt(new byte[]{}, 69) + getEventCount());
                }
            } catch (Exception e) {
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 23), Base64DecryptUtils.decrypt(new byte[]{}, 210) + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
    /**
     * Counts all rows with DatabaseUtils.queryNumEntries; unlike the writing methods, it does not
     * lock on dbHelper.
     */
    public long getEventCount() {
        return DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(), Base64DecryptUtils.decrypt(new byte[]{}, 152));
    }
    /**
     * Creates the instance on first use through initInstance, using the context from AppContext.
     */
    public static EventDbManager getInstance() {
        if (instance == null) {
            initInstance(AppContext.getContext());
        }
        return instance;
    }
    /**
     * Checks twice, the second time under the class lock, so concurrent first calls build only one
     * instance. The constructor takes its Context from AppContext, not from this parameter.
     */
    public static void initInstance(Context context) {
        if (instance == null) {
            synchronized (EventDbManager.class) {
                if (instance == null) {
                    instance = new EventDbManager();
                }
            }
        }
    }

    /**
     * Gives other classes the helper owned by the given manager.
     */
    public static DbHelper getDbHelper(EventDbManager eventDbManager) {
        return eventDbManager.dbHelper;
    }

    /**
     * If posting fails, the Throwable is logged with its message and swallowed, so the caller
     * never sees it.
     */
    public void registerCallback(EventData eventData) {
        try { BackgroundPoster.post(new CallbackTask(this, eventData)); }
        catch (Throwable t) {
            Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 74),
                    Base64DecryptUtils.decrypt(new byte[]{}, 104) + t.getMessage());
        }
    }
    /**
     * Returns -1 in three cases: a record that fails isValid, which never reaches the database;
     * any Throwable while writing; and a failed insert, since SQLiteDatabase.insert itself returns
     * -1 then. Otherwise it returns the new row id.
     */
    private long insertEvent(EventRecord eventRecord) {
        synchronized (dbHelper) {
            try {
                if (!eventRecord.isValid()) {
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 140),
                            Base64DecryptUtils.decrypt(new byte[]{}, 65) + eventRecord.getChannel());
                    return -1L;
                }
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                // The row gets five record values: user id, session id, channel, timestamp and
                // event name.
                contentValues.put(HexDecryptUtils.decrypt(new byte[]{}, 110), eventRecord.getUserId());
                contentValues.put(Base64DecryptUtils.decrypt(new byte[]{}, 61), eventRecord.getSessionId());
                contentValues.put(Base64DecryptUtils.decrypt(new byte[]{}, 243), eventRecord.getChannel());
                contentValues.put(HexDecryptUtils.decrypt(new byte[]{}, 219), eventRecord.getTimestamp());
                contentValues.put(HexDecryptUtils.decrypt(new byte[]{}, 132), eventRecord.getEventName());
                long rowId = db.insert(HexDecryptUtils.decrypt(new byte[]{}, 112), null, contentValues);
                Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 193), HexDecryptUtils.decrypt(new byte[]{}, 49) + rowId);
                if (Logger2.DEBUG) {
                    Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 171),
                            Base64DecryptUtils.decrypt(new byte[]{}, 179) + getEventCount());
                }
                return rowId;
            } catch (Throwable e) {
                Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 16),
                        Base64DecryptUtils.decrypt(new byte[]{}, 248) + e.getMessage());
                return -1L;
            }
        }
    }
    public int deleteEvents(ArrayList<Integer> ids) {
        synchronized (dbHelper) {
            // A null or empty list returns 0 without opening the database.
            if (ids == null || ids.size() == 0) {
                return 0;
            }
            try {
                SQLiteDatabase database = dbHelper.getWritableDatabase();
                // Estimates the clause length from the first id. For ids [7, 12, 305] it is (1 +
                // 1) * 3 + 16 = 22 characters, and the builder grows if longer ids need more room.
                StringBuilder idString = new StringBuilder((Long.toString(ids.get(0)).length() + 1) * ids.size() + 16);
                // The clause is a fixed prefix, then the first id, then each later id after a
                // separator, then a closing suffix. It goes to delete with no bind arguments.
                idString.append(Base64DecryptUtils.decrypt(new byte[]{}, 211));
                idString.append(HexDecryptUtils.decrypt(new byte[]{}, 188));
                idString.append(ids.get(0));
                int idCount = ids.size();
                for (int i = 1; i < idCount; i++) {
                    idString.append(HexDecryptUtils.decrypt(new byte[]{}, 126));
                    idString.append(ids.get(i));
                }
                idString.append(Base64DecryptUtils.decrypt(new byte[]{}, 134));
                int affectedRows = database.delete(Base64DecryptUtils.decrypt(new byte[]{}, 142), idString.toString(), null);

                Logger2.info(HexDecryptUtils.decrypt(new byte[]{22, 114, 63, 80, 62, 87, 35, 76, 62, 115, 18, 124, 29,
                        122, 31, 109}, 87), HexDecryptUtils.decrypt(new byte[]{}, 51) + affectedRows);

                if (Logger2.DEBUG) {
                    Logger2.info(HexDecryptUtils.decrypt(new byte[]{101, 1, 76, 35, 77, 36, 80, 63, 77, 0, 97, 15, 110,
                            9, 108, 30}, 36), Base64DecryptUtils.decrypt(new byte[]{}, 15) + getEventCount());
                }
                return affectedRows;
            } catch (Exception e) {
                Logger2.warn(HexDecryptUtils.decrypt(new byte[]{}, 95), HexDecryptUtils.decrypt(new byte[]{}, 113) + e);
                return 0;
            }
        }
    }
    public void updateStatus(ArrayList<Integer> idList) {
        synchronized (dbHelper) {
            try {
                // A null or empty list returns before the database is opened.
                if (idList == null || idList.size() <= 0) {
                    return;
                }
                Base64DecryptUtils.decrypt(new byte[]{}, 138);

                SQLiteDatabase db = null;
                try {
                    db = dbHelper.getWritableDatabase();
                    // All statements for this call run in one transaction, so either every update
                    // is committed or none is.
                    db.beginTransaction();
                    for (int id : idList) {
                        db.execSQL(String.format(Base64DecryptUtils.decrypt(new byte[]{}, 241),
                                HexDecryptUtils.decrypt(new byte[]{}, 38),
                                HexDecryptUtils.decrypt(new byte[]{}, 56),
                                Base64DecryptUtils.decrypt(new byte[]{}, 210),
                                HexDecryptUtils.decrypt(new byte[]{}, 246),
                                id));
                    }
                    // Marked successful only after the statement for every id has run; the
                    // endTransaction that follows the inner try then commits.
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    Logger2.warn(HexDecryptUtils.decrypt(new byte[]{}, 41),
                            Base64DecryptUtils.decrypt(new byte[]{}, 62) + e.getMessage());
                    if (db != null) {
                        try {
                            db.endTransaction();
                            db.close();
                        } catch (Exception closeError) {
                            Logger2.warn(Base64DecryptUtils.decrypt(new byte[]{}, 120),
                                    HexDecryptUtils.decrypt(new byte[]{}, 11) + closeError.getMessage());
                        }
                    }
                    return;
                } catch (Throwable t) {
                    if (db != null) {
                        try {
                            db.endTransaction();
                            db.close();
                        } catch (Exception closeError) {
                            Logger2.warn(HexDecryptUtils.decrypt(new byte[]{}, 240),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 208) + closeError.getMessage());
                        }
                    }
                    throw t;
                }
                try {
                    db.endTransaction();
                    db.close();
                } catch (Exception e) {
                    Logger2.warn(Base64DecryptUtils.decrypt(new byte[]{}, 94),
                            HexDecryptUtils.decrypt(new byte[]{}, 49) + e.getMessage());
                }
            } catch (Throwable e) {
                Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 28),
                        Base64DecryptUtils.decrypt(new byte[]{}, 32) + e.getMessage());
            }
        }
    }
    // Never-retried records are always due; below the retry limit a record waits the configured interval for its retry count.
    public boolean isRetryDue(long currentTime, long timestamp, int retryCount) {
        if (retryCount <= 0) {
            return true;
        }
        if (retryCount < MAX_RETRY_COUNT) {
            // The interval lookup is offset by one: retryCount 1 uses getRetryInterval(0), and
            // retryCount 3 uses getRetryInterval(2).
            int retryInterval = TrackConfig.getRetryInterval(retryCount - 1);
            // Math.abs makes a timestamp ahead of currentTime count by its distance too. With an
            // interval of 60000, timestamps 90000 apart are due and timestamps 30000 apart are
            // not.
            return Math.abs(currentTime - timestamp) >= retryInterval;
        } else {
            // A count of 4 or more is never due, so such rows are never returned by queryEvents.
            return false;
        }
    }

    /**
     * Opens the database file named by the string from HexDecryptUtils.decrypt, at version 1, with
     * the default cursor factory.
     */
    public static class DbHelper extends SQLiteOpenHelper {
        private static final String DB_NAME = null;
        private static final int DB_VERSION = 1;
        public static final String COLUMN_ID = null;
        public static final String COLUMN_DATA = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_STATUS = null;
        public static final String COLUMN_RETRY = null;
        public static final String COLUMN_SIZE = null;
        public static final String COLUMN_TIME = null;
        public static final String COLUMN_EXTRA = null;
        public static final String COLUMN_FLAG = null;
        public DbHelper(Context context) {
            super(context, HexDecryptUtils.decrypt(new byte[]{}, 118), null, DB_VERSION);
        }
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(HexDecryptUtils.decrypt(new byte[]{}, 42));
        }
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}
