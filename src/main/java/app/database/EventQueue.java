package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import analytics.prefs.HttpService;
import analytics.prefs.SdkConfig;
import analytics.prefs.ThreadPoolManager;
import app.asset.loader.DebugLog;

import java.util.Map;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 事件队列：事件先存入 SQLite，按批 gzip 后经 HttpService 上报，成功后删除。
 * 表结构自建（DatabaseHelper 的建表语句是隐藏字符串，执行不了）。
 */
public class EventQueue {
    public static final int BATCH_SIZE = 50;
    private static final String TABLE = "events";

    private static EventQueue instance;
    private SQLiteDatabase db;

    public static synchronized EventQueue getInstance() {
        if (instance == null) {
            instance = new EventQueue();
        }
        return instance;
    }

    public synchronized void initDatabase(Context context) {
        if (db == null) {
            db = context.getApplicationContext().openOrCreateDatabase("analytics_events.db", Context.MODE_PRIVATE, null);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, data TEXT)");
        }
    }

    public synchronized void saveRecord(String evt, String json) {
        ContentValues values = new ContentValues();
        values.put("name", evt);
        values.put("data", json);
        db.insert(TABLE, null, values);
    }

    public synchronized int countPending() {
        return db == null ? 0 : (int) DatabaseUtils.queryNumEntries(db, TABLE);
    }

    /** 在后台线程上报一批待发送事件 */
    public void flushPending() {
        ThreadPoolManager.getInstance().execute2(new Runnable() {
            @Override
            public void run() {
                uploadBatch();
            }
        });
    }

    /** 实时事件：不入库，直接上报 */
    public void sendEvent(final String evt, final Map<String, Object> args) {
        ThreadPoolManager.getInstance().execute2(new Runnable() {
            @Override
            public void run() {
                post(new JSONArray().put(new JSONObject(args)));
            }
        });
    }

    synchronized void uploadBatch() {
        if (db == null) {
            return;
        }
        JSONArray batch = new JSONArray();
        long lastId = -1;
        Cursor cursor = db.query(TABLE, new String[]{"id", "data"}, null, null, null, null, "id", String.valueOf(BATCH_SIZE));
        try {
            while (cursor.moveToNext()) {
                lastId = cursor.getLong(0);
                try {
                    batch.put(new JSONObject(cursor.getString(1)));
                } catch (Exception e) {
                    DebugLog.debugNote("EventQueue", "skip bad record " + lastId);
                }
            }
        } finally {
            cursor.close();
        }
        if (lastId >= 0 && post(batch)) {
            db.delete(TABLE, "id <= ?", new String[]{String.valueOf(lastId)});
        }
    }

    private boolean post(JSONArray events) {
        Response response = HttpService.getInstance().sendRequest(SdkConfig.getInstance().getServerUrl(),
                SdkConfig.getInstance().gzip(events.toString()));
        if (response == null) {
            return false;
        }
        boolean ok = response.isSuccessful();
        response.close();
        return ok;
    }
}
