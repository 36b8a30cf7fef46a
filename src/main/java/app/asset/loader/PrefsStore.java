package app.asset.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.util.AppContext;

/**
 * 按文件名分开的 SharedPreferences 存取, 以及扁平 JSON 与 map 之间的转换
 */
public class PrefsStore {

    private static final String MAP_FILE = "prefs_store_maps";

    private static Context context;

    public static void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    private static SharedPreferences prefs(String file) {
        Context ctx = context != null ? context : AppContext.getContext();
        return ctx.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static boolean contains(String file, String key) {
        return prefs(file).contains(key);
    }

    public static int getInt(String file, String key, int def) {
        return prefs(file).getInt(key, def);
    }

    public static void putInt(String file, String key, int value) {
        prefs(file).edit().putInt(key, value).apply();
    }

    public static void putInt3(String file, String key, int value) {
        putInt(file, key, value);
    }

    public static long getLong(String file, String key, long def) {
        return prefs(file).getLong(key, def);
    }

    public static void putLong3(String file, String key, long value) {
        prefs(file).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String file, String key, boolean def) {
        return prefs(file).getBoolean(key, def);
    }

    public static void putBoolean3(String file, String key, boolean value) {
        prefs(file).edit().putBoolean(key, value).apply();
    }

    public static String getString(String file, String key, String def) {
        return prefs(file).getString(key, def);
    }

    public static void putString(String file, String key, String value) {
        prefs(file).edit().putString(key, value).apply();
    }

    public static void putString3(String file, String key, String value) {
        putString(file, key, value);
    }

    public static void saveString(String file, String key, String value) {
        putString(file, key, value);
    }

    /** flat JSON object -> map of its values as text; empty on bad input */
    public static HashMap<String, String> parseStringMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (Exception e) {
            DebugLog.debugMessage("PrefsStore", "not a JSON object: " + json);
        }
        return map;
    }

    /** stores a map of JSON objects under a key */
    public static void putMap(String key, HashMap<String, JSONObject> map) {
        JSONObject object = new JSONObject();
        try {
            for (Map.Entry<String, JSONObject> entry : map.entrySet()) {
                object.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            return;
        }
        putString(MAP_FILE, key, object.toString());
    }

    /** the map stored by putMap, each inner object as a map; null when nothing is stored */
    public static HashMap<String, HashMap<String, String>> getNestedMap(String key) {
        String text = getString(MAP_FILE, key, "");
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        HashMap<String, HashMap<String, String>> result = new HashMap<>();
        try {
            JSONObject object = new JSONObject(text);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String name = keys.next();
                result.put(name, parseStringMap(object.optString(name)));
            }
        } catch (Exception e) {
            return null;
        }
        return result;
    }
}
