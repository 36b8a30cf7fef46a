/*
 * Stores analytics events in a local SQLite database, with each event's JSON payload encrypted,
 * and returns them in size-capped batches for later handling. The store is a lazily created
 * singleton. save posts an EventSaveTask to TaskExecutor, and the static insert accessor leads to
 * insertRow. query reads rows in the cursor's sort order, decrypts them and wraps them in an
 * EventBatch. deleteByIds removes rows by id. insertRow and deleteByIds both lock on the shared
 * DatabaseHelper, and both update TrackConfig's enabled flag after they change the row count.
 */
package com.xiaomi.onetrack.scheduler;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.SymmetricCrypto;
import com.xiaomi.onetrack.config.Base64Codec;
import com.xiaomi.onetrack.config.DigestUtils;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.event3.EventData;
import com.xiaomi.onetrack.cloudconfig.TrackConfig;
import com.xiaomi.onetrack.util.AppUtil;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventStore {
    private static final boolean DEBUG = false;
    private static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 24);
    private static final String KEY = Base64DecryptUtils.decrypt(new byte[]{}, 213);

    private static final int RETENTION_DAYS = 7;
    private static final int MAX_COUNT = 300;
    /**
     * Cap on the summed length of decrypted payload strings in one query batch, 300 * 1024 =
     * 307200 characters; the row that crosses the cap is still included.
     */
    private static final int MAX_BATCH_SIZE = 300 * 1024;
    /**
     * Limit on an encrypted payload, 200 * 1024 = 204800 bytes; insertRow logs an error and drops
     * any event whose blob is larger.
     */
    private static final int MAX_BLOB_SIZE = 200 * 1024;

    /**
     * Created once by init under the class lock; getInstance calls init with the application
     * context when this is still null.
     */
    private static EventStore instance;
    private DatabaseHelper helper;

    /**
     * Counts rows with DatabaseUtils.queryNumEntries on the readable database; deleteByIds uses
     * the result to set TrackConfig, and insertRow logs it in debug mode.
     */
    public long count() {
        return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), HexDecryptUtils.decrypt(new byte[]{}, 199));
    }

    public static EventStore getInstance() {
        if (instance == null) {
            init(AppContext.getApplicationContext());
        }
        return instance;
    }

    /**
     * Takes its context from AppContext.getContext rather than from init's argument, and posts an
     * ExpiredDeleteTask as soon as the helper exists.
     */
    private EventStore() {
        Context context = AppContext.getContext();
        helper = new DatabaseHelper(context);
        schedule();
    }

    /**
     * Static accessors expose the private helper and insertRow to code that only holds a store
     * reference.
     */
    public static DatabaseHelper getHelper(EventStore store) {
        return store.helper;
    }

    public static void insert(EventStore store, EventData eventData) {
        store.insertRow(eventData);
    }

    public void schedule() {
        TaskExecutor.post(new ExpiredDeleteTask(this));
    }

    /**
     * Deleting with a null where clause removes every row of the named table. Failures are only
     * printed. query calls this after SQLiteBlobTooBigException, so the row that could not be read
     * does not fail each later query.
     */
    private void deleteExpired() {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.delete(Base64DecryptUtils.decrypt(new byte[]{}, 70), null, null);
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 24), Base64DecryptUtils.decrypt(new byte[]{}, 128));
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Double-checked creation under the class lock; the receiver is registered on every call, not
     * only when the instance is created.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (EventStore.class) {
                if (instance == null) {
                    instance = new EventStore();
                }
            }
        }
        registerReceiver(context);
    }

    /**
     * The lock covers only the posting; the row is written later on the executor thread, so the
     * row may not be stored yet when this returns.
     */
    public synchronized void save(EventData eventData) {
        TaskExecutor.post(new EventSaveTask(this, eventData));
    }

    /**
     * TaskManager receiver registered for two broadcast actions by registerReceiver.
     */
    private static BroadcastReceiver receiver = new TaskManager();

    private static void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 119));
        filter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 42));
        context.registerReceiver(receiver, filter);
    }

    /**
     * Returns 0 for a null or empty list without opening the database, and also on any exception.
     * Holds the helper lock so the delete cannot interleave with insertRow.
     */
    public int deleteByIds(ArrayList<Long> ids) {
        synchronized (helper) {
            if (ids == null || ids.size() == 0) {
                return 0;
            }
            try {
                SQLiteDatabase db = helper.getWritableDatabase();
                // Capacity is (digits of first id + 1) per id plus 16, e.g. ids [5, 9, 12] give
                // (1+1)*3+16 = 22; it is only a hint, since the builder grows when ids are longer.
                StringBuilder idsString = new StringBuilder((Long.toString(ids.get(0)).length() + 1) * ids.size() + 16);
                idsString.append(Base64DecryptUtils.decrypt(new byte[]{}, 17));
                idsString.append(HexDecryptUtils.decrypt(new byte[]{}, 120));
                // The where clause is a fixed prefix, the first id, then a separator before each
                // later id, then a fixed suffix, so [5, 9, 12] yields prefix 5 sep 9 sep 12
                // suffix.
                idsString.append(ids.get(0));
                int ids_size = ids.size();
                for (int i = 1; i < ids_size; i++) {
                    idsString.append(Base64DecryptUtils.decrypt(new byte[]{}, 103));
                    idsString.append(ids.get(i));
                }
                idsString.append(Base64DecryptUtils.decrypt(new byte[]{}, 74));

                int deleted = db.delete(HexDecryptUtils.decrypt(new byte[]{}, 69), idsString.toString(), null);
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 162), Base64DecryptUtils.decrypt(new byte[]{}, 122) + deleted);

                // TrackConfig is enabled only once the table is empty: 0 remaining rows gives
                // true, any other count gives false.
                long count = EventStore.getInstance().count();
                TrackConfig.setEnabled(count == 0);
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 188), Base64DecryptUtils.decrypt(new byte[]{}, 239) + count);
                return deleted;
            } catch (Exception e) {
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 57), HexDecryptUtils.decrypt(new byte[]{}, 193) + e);
                return 0;
            }
        }
    }

    /**
     * Runs under the helper lock shared with deleteByIds; query reads without that lock.
     */
    private void insertRow(EventData eventData) {
        synchronized (helper) {
            // Invalid events are logged with their name and dropped, with nothing written.
            if (!eventData.isValid()) {
                Logger2.warn(Base64DecryptUtils.decrypt(new byte[]{}, 158), Base64DecryptUtils.decrypt(new byte[]{}, 215) + eventData.getEventName());

                return;
            }
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 163), eventData.getAppId());
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 247), eventData.getPackageName());
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 216), eventData.getEventName());
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 53), eventData.getPriority());
            // The stored timestamp is the insert time, not a time taken from the event.
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 243), System.currentTimeMillis());
            String base64Data = eventData.getData().toString();
            // The size limit is applied to the encrypted bytes, not to the plain JSON string.
            byte[] blob = encrypt(base64Data);
            if (blob.length > MAX_BLOB_SIZE) {
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 10), HexDecryptUtils.decrypt(new byte[]{}, 126));
                return;
            }
            values.put(Base64DecryptUtils.decrypt(new byte[]{}, 8), blob);

            long rowId = db.insert(Base64DecryptUtils.decrypt(new byte[]{}, 130), null, values);
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 15), Base64DecryptUtils.decrypt(new byte[]{}, 146) + rowId);
            // SQLiteDatabase.insert returns -1 on failure; the follow-up steps run only for a
            // stored row.
            if (rowId != -1) {
                if (Logger2.debugEnabled) {
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 61), HexDecryptUtils.decrypt(new byte[]{}, 78) + count());
                }
                long reference = System.currentTimeMillis();
                // For one specific event name, the insert time is also recorded through
                // AppUtil.setLastEventTime.
                if (Base64DecryptUtils.decrypt(new byte[]{}, 68).equals(eventData.getEventName())) {
                    AppUtil.setLastEventTime(reference);
                }
                // A successful insert disables TrackConfig; deleteByIds enables it again once the
                // table is empty.
                TrackConfig.setEnabled(false);
            }
        }
    }

    /**
     * Only the first row's sn column is compared with sequenceNumber. For example, with
     * sequenceNumber 3 and a first row sn of 5, the loop breaks with no rows collected and the
     * method returns null; later rows are not gated.
     */
    public EventBatch query(int sequenceNumber) {
        Cursor cursor = null;
        try {
            SQLiteDatabase reader = helper.getReadableDatabase();
            cursor = reader.query(Base64DecryptUtils.decrypt(new byte[]{}, 9), null, null, null, null, null, Base64DecryptUtils.decrypt(new byte[]{}, 188));
            int idColumn = cursor.getColumnIndex(Base64DecryptUtils.decrypt(new byte[]{}, 89));
            int timeColumn = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 252));
            int policyColumn = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 31));
            int extraColumn = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 96));
            int snColumn = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 156));
            int blobDataColumn = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 226));
            int uptimeColumn = cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[]{}, 73));
            JSONArray array = new JSONArray();
            ArrayList<Long> rawIds = new ArrayList<>();
            int count = 0;
            int totalLength = 0;
            boolean isFirst = true;
            // the size check comes first so the cursor is not moved past the last row read
            while (totalLength < MAX_BATCH_SIZE && cursor.moveToNext()) {
                long id = cursor.getLong(idColumn);
                long uptime = cursor.getLong(uptimeColumn);
                String exInfo = cursor.getString(timeColumn);
                byte[] blobData = cursor.getBlob(blobDataColumn);
                String value = null;
                if (blobData != null) {
                    value = decrypt(blobData);
                }

                if (isFirst) {
                    int sn = cursor.getInt(snColumn);
                    if (sn > sequenceNumber) {
                        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 205), HexDecryptUtils.decrypt(new byte[]{}, 1) + sequenceNumber + Base64DecryptUtils.decrypt(new byte[]{}, 191) + sn);
                        break;
                    }
                    isFirst = false;
                }

                // The JSONObject is built outside the inner try, so a payload that is not valid
                // JSON throws to the outer catch and the whole query returns null.
                JSONObject json = new JSONObject(value);
                try {
                    array.put(json);
                    rawIds.add(id);
                    count += 1;
                } catch (Exception e) {
                    Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 0), Base64DecryptUtils.decrypt(new byte[]{}, 107), e);
                }

                // For rows of 200000 and 150000 characters, the total is 200000 after the first
                // row, which is below the cap, so a second row is read; the total then reaches
                // 350000 and the loop stops with both rows in the batch.
                totalLength += value.length();
                if (totalLength >= MAX_BATCH_SIZE) {
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 93), Base64DecryptUtils.decrypt(new byte[]{}, 186) + totalLength);
                }
            }

            if (rawIds.size() > 0) {
                boolean hasMore;
                // If the cursor has run past the last row, hasMore is set to true. Otherwise the
                // loop ended on the size cap, and the size check runs before moveToNext, so the
                // cursor still sits on the last row read; hasMore then depends on that row's sn.
                if (cursor.isAfterLast()) {
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 242), HexDecryptUtils.decrypt(new byte[]{}, 172));
                    hasMore = true;
                } else {
                    int currSN = cursor.getInt(snColumn);
                    hasMore = currSN > sequenceNumber;
                }
                return new EventBatch(array, count, rawIds, hasMore);
            }
        } catch (SQLiteBlobTooBigException e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 131), HexDecryptUtils.decrypt(new byte[]{}, 62), e);
            deleteExpired();
        } catch (Exception e) {
            // Every other failure is logged at debug level and produces a null result.
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 45), "", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }


    /**
     * The key is the hex string of Base64Codec.getKey(), passed as bytes. decrypt derives its key
     * the same way, so changing either derivation leaves existing rows unreadable.
     */
    public static byte[] encrypt(String eventPorperties) {
        String key = DigestUtils.toHexString(Base64Codec.getKey(), true);
        return SymmetricCrypto.encrypt(eventPorperties.getBytes(), key.getBytes());
    }

    public static String decrypt(byte[] bytes) {
        String key = DigestUtils.toHexString(Base64Codec.getKey(), true);
        byte[] decryptBytes = SymmetricCrypto.decrypt(bytes, key.getBytes());
        return new String(decryptBytes);
    }

    /**
     * Version 1 and onCreate runs a single statement. Because onUpgrade is empty, raising
     * DATABASE_VERSION would not change an existing schema.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {

        private static final int DATABASE_VERSION = 1;

        public DatabaseHelper(Context context) {
            super(context, HexDecryptUtils.decrypt(new byte[]{}, 164), null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(HexDecryptUtils.decrypt(new byte[]{}, 216));
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        }

        public static final String TABLE_NAME = null;
        public static final String COLUMN_ID = null;
        public static final String COLUMN_APP_ID = null;
        public static final String COLUMN_PACKAGE_NAME = null;
        public static final String COLUMN_EVENT_NAME = null;
        public static final String COLUMN_PRIORITY = null;
        public static final String COLUMN_TIMESTAMP = null;
        public static final String COLUMN_DATA = null;
        public static final String COLUMN_UPTIME = null;
        private static final String CREATE_TABLE = null;
    }
}
