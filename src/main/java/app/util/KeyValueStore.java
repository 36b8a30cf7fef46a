package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按名称保存的键值存储 (SharedPreferences), 所有值都以文本保存
 */
public class KeyValueStore {

    private final SharedPreferences prefs;

    public KeyValueStore(String name) {
        prefs = AppContext.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String get(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return get(key, defValue);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public int getInt(String key, int defValue) {
        return (int) getLong(key, defValue);
    }

    public void putInt(String key, int value) {
        put(key, String.valueOf(value));
    }

    public long getLong(String key, long defValue) {
        try {
            return Long.parseLong(get(key, String.valueOf(defValue)));
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public void putLong(String key, long value) {
        put(key, String.valueOf(value));
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
