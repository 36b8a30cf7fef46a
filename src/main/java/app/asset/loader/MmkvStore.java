/*
 * Wraps one MMKV instance, opened by mmkvId, behind static typed get and put helpers, each of
 * which reopens the instance through getMMKV. init has to run before the helpers are used: it
 * initializes MMKV when no root directory is set yet, performs a one-time migration from the
 * default MMKV instance or a SharedPreferences file, and then initializes the SessionTimer
 * singleton. The static initialized flag guards only the MMKV setup and the migration, while
 * SessionTimer init runs on every call.
 */
package app.asset.loader;

import app.timing.SessionTimer;
import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.tencent.mmkv.MMKV;

public final class MmkvStore {
    /**
     * Decoded once at class load; xorDecode overwrites the array it is given.
     */
    private static final String mmkvId = new String(xorDecode(new byte[]{}, Integer.valueOf(29)));
    /**
     * Set only after the first init finishes, so until then each init call repeats the setup and
     * migration check.
     */
    private static boolean initialized;

    private MmkvStore() {
    }

    // Undoes the chained XOR: each byte is XORed with the one before it, the first with the key
    private static byte[] xorDecode(byte[] bytes, Integer key) {
        // Returns a zero-length array unchanged; without this check, reading bytes[0] would throw.
        if (bytes.length == 0) {
            return bytes;
        }
        int i = bytes.length - 1;
        // Walks backward so each byte is XORed with its predecessor's still-encoded value; for
        // example, {a, b} with key k becomes {a^k, b^a}.
        while (i > 0) {
            bytes[i] = (byte) (bytes[i] ^ bytes[i - 1]);
            --i;
        }
        bytes[0] = (byte) (bytes[0] ^ key.intValue());
        return bytes;
    }

    public static MMKV getMMKV() {
        // Mode 2 is MMKV's multi-process mode.
        return MMKV.mmkvWithID(mmkvId, 2);
    }

    public static void init(Context context) {
        if (!initialized) {
            // Skips MMKV.initialize when a root directory is already set, so an earlier
            // initialization is reused.
            if (TextUtils.isEmpty(MMKV.getRootDir())) {
                MMKV.initialize(context);
            }
            // Runs after initialization because the migration reads and writes through MMKV.
            MmkvStore.migrateLegacyPrefs(context);
        }
        SessionTimer.sharedInstance().init();
        initialized = true;
    }

    // One-time migration of older values into this store, skipped once the stored flag is set
    private static void migrateLegacyPrefs(Context context) {
        // A nonzero int marker or the boolean flag stops the migration from running again.
        if (MmkvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 135), 0) != 0 || MmkvStore.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 216), false)) {
            return;
        }
        // When the default instance's int is zero, only one int is copied across; otherwise the
        // whole SharedPreferences file, opened with mode 0 (private), is imported.
        if (MMKV.defaultMMKV().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 38), 0) == 0) {
            MmkvStore.putInt(HexDecryptUtils.decrypt(new byte[]{}, 231), MMKV.defaultMMKV().getInt(HexDecryptUtils.decrypt(new byte[]{}, 16), 0));
        } else {
            MmkvStore.getMMKV().importFromSharedPreferences(context.getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 138), 0));
        }
        // Written last, so a crash partway through the migration lets the next init retry it.
        MmkvStore.putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 215), true);
    }

    public static void clear() {
        // Removes every key in this store only; the default MMKV instance is untouched.
        MmkvStore.getMMKV().clearAll();
    }

    public static boolean contains(String key) {
        return MmkvStore.getMMKV().contains(key);
    }

    /**
     * Each getter returns defValue when the key is absent.
     */
    public static boolean getBoolean(String key, boolean defValue) {
        return MmkvStore.getMMKV().getBoolean(key, defValue);
    }

    public static float getFloat(String key, float defValue) {
        return MmkvStore.getMMKV().getFloat(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return MmkvStore.getMMKV().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return MmkvStore.getMMKV().getLong(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return MmkvStore.getMMKV().getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        MmkvStore.getMMKV().putBoolean(key, value);
    }

    public static void putFloat(String key, float value) {
        MmkvStore.getMMKV().putFloat(key, value);
    }

    public static void putInt(String key, int value) {
        MmkvStore.getMMKV().putInt(key, value);
    }

    public static void putLong(String key, long value) {
        MmkvStore.getMMKV().putLong(key, value);
    }

    public static void putString(String key, String value) {
        MmkvStore.getMMKV().putString(key, value);
    }

    public static void remove(String key) {
        MmkvStore.getMMKV().remove(key);
    }
}
