package com.xiaomi.onetrack.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.xiaomi.onetrack.event3.AppContext;

import java.security.SecureRandom;

/**
 * Base64 text of byte data (one line each), and the local key that encrypts the stored events.
 */
public class Base64Codec {
    private static final String KEY_LOCAL = "local_key";
    private static byte[] localKey;

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static synchronized byte[] getKey() {
        if (localKey == null) {
            SharedPreferences prefs = AppContext.getContext().getSharedPreferences(Base64Codec.class.getName(), Context.MODE_PRIVATE);
            String saved = prefs.getString(KEY_LOCAL, null);
            if (saved == null) {
                byte[] key = new byte[16];
                new SecureRandom().nextBytes(key);
                saved = encode(key);
                prefs.edit().putString(KEY_LOCAL, saved).apply();
            }
            localKey = decode(saved);
        }
        return localKey;
    }
}
