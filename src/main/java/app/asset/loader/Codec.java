package app.asset.loader;

import android.util.Base64;

/**
 * Base64 文本编解码
 */
public final class Codec {

    private Codec() {
    }

    public static String encodeBytes(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decodeBytes(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static String encode(byte[] bytes) {
        return encodeBytes(bytes);
    }

    public static byte[] decode(String text) {
        return decodeBytes(text);
    }
}
