/*
 * Keeps cloud configuration records per event name in a SQLite table and serves them through an
 * in-memory cache. Writes go through insertOrUpdate, which saveEntriesAsync runs later on
 * TaskExecutor, and each key it writes gets a dirty flag. Reads through getEntry and findEntry
 * reload a record from the database when it is absent from the cache or flagged dirty. The reload
 * goes through loadFromDb, which blocks up to five seconds on a query task. The typed getters look
 * up one module object inside a record's extra JSON and fall back to the caller's default on any
 * miss or error.
 */
package com.xiaomi.onetrack.cloudconfig;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.scheduler.TaskExecutor;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigManager2 {
    private static final String TAG = null;
    private static final int DEFAULT_RATE = 100;
    
    private DatabaseHelper dbHelper;
    /**
     * Holds the last record loaded for each event name; in this class it is written only by
     * loadFromDb, and only with a non-null result.
     */
    private ConcurrentHashMap<String, StoredEvent> configCache = new ConcurrentHashMap<>();
    /**
     * True means the row was written after the cached copy was loaded; insertOrUpdate sets it and
     * a successful loadFromDb clears it.
     */
    private ConcurrentHashMap<String, Boolean> dirtyFlags = new ConcurrentHashMap<>();

    /**
     * The holder class is initialized on first access, so the single manager and its database
     * helper are created lazily and exactly once, with thread safety coming from JVM class
     * initialization.
     */
    public static class InstanceHolder {
        private static final ConfigManager2 INSTANCE = new ConfigManager2();

        private InstanceHolder() {}

        public static ConfigManager2 getInstance() {
            return INSTANCE;
        }
    }

    public static ConfigManager2 getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Runs once, on the first getInstance call, and takes whatever context AppContext holds at
     * that moment.
     */
    private ConfigManager2() {
        Context appContext = AppContext.getContext();
        dbHelper = new DatabaseHelper(appContext);
    }

    public static DatabaseHelper getDbHelper(ConfigManager2 manager) {
        return manager.dbHelper;
    }

    /**
     * Static bridge to the private batch write, for code that holds a manager reference but cannot
     * call the private method.
     */
    public static void insertOrUpdate(ConfigManager2 manager, ArrayList entries) {
        manager.insertOrUpdate(entries);
    }

    /**
     * Writes every entry in one transaction, updating the row whose key matches and inserting
     * otherwise. Any exception skips setTransactionSuccessful, so endTransaction rolls back every
     * row written so far and the batch is all-or-nothing. An empty list commits an empty
     * transaction.
     */
    private void insertOrUpdate(ArrayList<StoredEvent> entries) {
        SQLiteDatabase database = null;
        Exception failure = null;
        try {
            try {
                // If the database cannot be opened, database stays null, the error is logged, and
                // the method returns without touching a transaction.
                database = dbHelper.getWritableDatabase();
                database.beginTransaction();
                String whereClause = HexDecryptUtils.decrypt(new byte[]{}, 252);
                for (StoredEvent entry : entries) {
                    ContentValues values = new ContentValues();
                    values.put(HexDecryptUtils.decrypt(new byte[]{}, 33), entry.eventKey);
                    values.put(Base64DecryptUtils.decrypt(new byte[]{}, 181), Long.valueOf(entry.expireTime));
                    // A null extra or tag is left out of the values, so an update keeps that
                    // column's old value rather than clearing it.
                    if (entry.extra != null) {
                        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 98), entry.extra.toString());
                    }
                    if (entry.tag != null) {
                        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 117), entry.tag);
                    }
                    // Update the existing row for this event, otherwise insert a new one
                    if (DatabaseUtils.queryNumEntries(database,
                            HexDecryptUtils.decrypt(new byte[]{}, 10), whereClause, new String[]{entry.eventKey}) > 0L) {
                        // Because each item is counted before it is written, a key repeated within
                        // one batch updates the row the earlier item inserted, so the last item
                        // wins.
                        int updated = database.update(Base64DecryptUtils.decrypt(new byte[]{}, 197), values, whereClause,
                                new String[]{entry.eventKey});
                        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 239),
                                Base64DecryptUtils.decrypt(new byte[]{}, 220) + updated);
                    } else {
                        long rowId = database.insert(Base64DecryptUtils.decrypt(new byte[]{}, 159), null, values);
                        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 149),
                                Base64DecryptUtils.decrypt(new byte[]{}, 120) + rowId);
                    }
                    // Mark the cached entry as stale so it is reloaded from the database
                    dirtyFlags.put(entry.eventKey, Boolean.TRUE);
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                failure = e;
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 106),
                        HexDecryptUtils.decrypt(new byte[]{}, 155), e);
            }
        } catch (Throwable t) {
            // Reached only for Errors and other non-Exception throwables, since Exceptions are
            // caught inside; the transaction is ended, which rolls it back, before the throwable
            // is rethrown.
            if (database != null) {
                try {
                    database.endTransaction();
                } catch (Exception endError) {
                    Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 250),
                            HexDecryptUtils.decrypt(new byte[]{}, 228) + endError);
                }
            }
            throw t;
        }
        if (database == null) {
            return;
        }
        // Ends the transaction on the normal path; it commits only if setTransactionSuccessful
        // ran. A failure here is logged with a different message depending on whether the batch
        // had already failed.
        try {
            database.endTransaction();
        } catch (Exception endError) {
            if (failure != null) {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 181),
                        Base64DecryptUtils.decrypt(new byte[]{}, 250) + endError);
            } else {
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 147),
                        HexDecryptUtils.decrypt(new byte[]{}, 244) + endError);
            }
        }
    }

    /**
     * Returns at once; reads made before the task runs still see the old rows and cached values.
     */
    public void saveEntriesAsync(ArrayList<StoredEvent> entries) {
        TaskExecutor.post(new BatchInsertTask(this, entries));
    }

    /**
     * Blocks the caller with no timeout until the delete task has run on the executor; any failure
     * or interruption is printed and swallowed.
     */
    public void refresh(String eventName) {
        FutureTask<Void> task = new FutureTask<>(new DeleteTask(this, eventName), null);
        TaskExecutor.post(task);
        try {
            task.get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits at most five seconds for the query. A non-null record replaces the cached one and
     * clears its dirty flag. A null result, timeout or error leaves both untouched, so a dirty key
     * is queried again on the next read. A timed-out task is not cancelled and may still finish
     * later.
     */
    public void loadFromDb(String eventName) {
        FutureTask<StoredEvent> task = new FutureTask<>(new RecordQueryTask(this, eventName));
        TaskExecutor.post(task);
        try {
            StoredEvent entry = task.get(5L, TimeUnit.SECONDS);
            if (entry != null) {
                configCache.put(eventName, entry);
                dirtyFlags.put(eventName, false);
                if (Logger2.debugEnabled) {
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 126),
                            Base64DecryptUtils.decrypt(new byte[]{}, 67) + eventName
                            + Base64DecryptUtils.decrypt(new byte[]{}, 32) + entry.toString());
                }
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 182),
                    Base64DecryptUtils.decrypt(new byte[]{}, 216) + e.toString());
        }
    }

    public static int parseRate(JSONObject config) {
        return clampRate(config);
    }

    /**
     * Reads the rate field, using 100 when it is absent, and maps anything outside 0..100 to 100:
     * 42 stays 42, while 150 and -5 both become 100.
     */
    private static int clampRate(JSONObject config) {
        try {
            int rate = config.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 138), DEFAULT_RATE);
            return (rate < 0 || rate > DEFAULT_RATE) ? DEFAULT_RATE : rate;
        } catch (Exception e) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 180),
                    HexDecryptUtils.decrypt(new byte[]{}, 165) + e.getMessage());
            return DEFAULT_RATE;
        }
    }

    /**
     * Returns 100 for an empty name or when no record can be loaded. Unlike getEntry, it reloads
     * here only when the record is absent, though findEntry inside getIntValue also reloads a
     * dirty one. The second argument is passed on as the module name.
     */
    public long getCacheLimit(String eventName, String key) {
        if (TextUtils.isEmpty(eventName)) return DEFAULT_RATE;
        
        try {
            if (configCache.get(eventName) == null) {
                loadFromDb(eventName);
            }
            
            if (configCache.get(eventName) != null) {
                int limit = getIntValue(eventName, key, HexDecryptUtils.decrypt(new byte[]{}, 212), -1);
                // -1 covers a missing module or field as well as a stored value of -1, and both
                // return the record's createTime. For example, a module value of 500 returns 500,
                // while a missing one returns createTime.
                if (limit == -1) {
                    StoredEvent entry = configCache.get(eventName);
                    if (entry != null) {
                        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 95),
                                HexDecryptUtils.decrypt(new byte[]{}, 132) + entry.createTime);
                        return entry.createTime;
                    }
                }
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 214),
                        HexDecryptUtils.decrypt(new byte[]{}, 87) + limit);
                return limit;
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 215),
                    HexDecryptUtils.decrypt(new byte[]{}, 34) + e.toString());
        }
        
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 131),
                HexDecryptUtils.decrypt(new byte[]{}, 141));
        return DEFAULT_RATE;
    }

    /**
     * Reloads when the name is absent from the cache or flagged dirty, and containsKey guards the
     * unboxing of the flag. Returns null when nothing could be loaded, or the older cached copy
     * when the reload timed out.
     */
    public StoredEvent getEntry(String eventName) {
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 242),
                HexDecryptUtils.decrypt(new byte[]{}, 140) + eventName);
        if (TextUtils.isEmpty(eventName)) return null;
        
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 26),
                Base64DecryptUtils.decrypt(new byte[]{}, 7) + dirtyFlags
                + Base64DecryptUtils.decrypt(new byte[]{}, 174) + configCache.get(eventName));
        try {
            if (configCache.get(eventName) == null || 
                (dirtyFlags.containsKey(eventName) && dirtyFlags.get(eventName))) {
                loadFromDb(eventName);
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 24),
                    HexDecryptUtils.decrypt(new byte[]{}, 134) + e.getMessage());
        }
        
        return configCache.get(eventName);
    }

    public String getText(String eventName) {
        StoredEvent entry = getEntry(eventName);
        // optString without a default yields an empty string for a missing field, matching the
        // no-record result.
        return (entry != null && entry.extra != null)
                ? entry.extra.optString(Base64DecryptUtils.decrypt(new byte[]{}, 12)) : "";
    }

    public String getValue(String eventName) {
        StoredEvent entry = getEntry(eventName);
        // Returns an empty string only when there is no record; otherwise it returns the tag as
        // stored.
        return (entry != null) ? entry.tag : "";
    }

    public int getIntConfig(String eventName) {
        StoredEvent entry = getEntry(eventName);
        // optInt yields 0 for a missing or non-numeric field, the same as the no-record result.
        return (entry != null && entry.extra != null)
                ? entry.extra.optInt(HexDecryptUtils.decrypt(new byte[]{}, 186)) : 0;
    }

    /**
     * The module name is read as a top-level key of extra; false covers no record, a missing key
     * and any error.
     */
    public boolean isEnabled(String eventName, String moduleName) {
        try {
            StoredEvent entry = getEntry(eventName);
            if (entry != null && entry.extra != null && entry.extra.has(moduleName)) {
                return entry.extra.optBoolean(moduleName);
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 122),
                    Base64DecryptUtils.decrypt(new byte[]{}, 197) + e.toString());
        }
        return false;
    }

    /**
     * Returns the first element of the modules array whose name field equals moduleName, so later
     * duplicates are ignored. A non-object element makes getJSONObject throw, which ends the scan
     * and returns null even if a later element would match.
     */
    private JSONObject findEntry(String eventName, String moduleName) {
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(moduleName)) return null;
        
        try {
            if (configCache.get(eventName) == null || 
                (dirtyFlags.containsKey(eventName) && dirtyFlags.get(eventName))) {
                loadFromDb(eventName);
            }
            
            StoredEvent entry = configCache.get(eventName);
            if (entry != null && entry.extra != null) {
                JSONArray modules = entry.extra.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 177));
                if (modules != null) {
                    for (int i = 0; i < modules.length(); i++) {
                        JSONObject module = modules.getJSONObject(i);
                        if (TextUtils.equals(moduleName,
                                module.optString(Base64DecryptUtils.decrypt(new byte[]{}, 74)))) {
                            if (Logger2.debugEnabled) {
                                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 231),
                                        Base64DecryptUtils.decrypt(new byte[]{}, 72)
                                        + (module != null ? module.toString() : ""));
                            }
                            return module;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 25),
                    HexDecryptUtils.decrypt(new byte[]{}, 166) + e.toString());
        }
        
        return null;
    }

    public int getIntValue(String eventName, String moduleName, String key, int defaultValue) {
        try {
            JSONObject module = findEntry(eventName, moduleName);
            if (module == null) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 215),
                        HexDecryptUtils.decrypt(new byte[]{}, 95));
                return defaultValue;
            }
            // Unlike the opt methods, getInt throws when the key is missing or cannot be
            // converted, and the catch turns that into the default. The long, double, boolean and
            // string getters below follow the same pattern.
            return module.getInt(key);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 133),
                    Base64DecryptUtils.decrypt(new byte[]{}, 1) + e.toString());
            return defaultValue;
        }
    }

    public long getLongValue(String eventName, String moduleName, String key, long defaultValue) {
        try {
            JSONObject module = findEntry(eventName, moduleName);
            if (module == null) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 183),
                        Base64DecryptUtils.decrypt(new byte[]{}, 143));
                return defaultValue;
            }
            return module.getLong(key);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 93),
                    Base64DecryptUtils.decrypt(new byte[]{}, 238) + e.toString());
            return defaultValue;
        }
    }

    public double getDoubleValue(String eventName, String moduleName, String key, double defaultValue) {
        try {
            JSONObject module = findEntry(eventName, moduleName);
            if (module == null) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 1),
                        Base64DecryptUtils.decrypt(new byte[]{}, 86));
                return defaultValue;
            }
            return module.getDouble(key);
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 21),
                    Base64DecryptUtils.decrypt(new byte[]{}, 50) + e.toString());
            return defaultValue;
        }
    }

    public boolean getBooleanValue(String eventName, String moduleName, String key, boolean defaultValue) {
        try {
            JSONObject module = findEntry(eventName, moduleName);
            if (module == null) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 210),
                        HexDecryptUtils.decrypt(new byte[]{}, 29));
                return defaultValue;
            }
            return module.getBoolean(key);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 113),
                    HexDecryptUtils.decrypt(new byte[]{}, 155) + e.toString());
            return defaultValue;
        }
    }

    public String getStringValue(String eventName, String moduleName, String key, String defaultValue) {
        try {
            JSONObject module = findEntry(eventName, moduleName);
            if (module == null) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 3),
                        Base64DecryptUtils.decrypt(new byte[]{}, 40));
                return defaultValue;
            }
            // getString throws for a missing key, so the caller's default is returned rather than
            // an empty string.
            return module.getString(key);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 214),
                    HexDecryptUtils.decrypt(new byte[]{}, 32) + e.toString());
            return defaultValue;
        }
    }
}
