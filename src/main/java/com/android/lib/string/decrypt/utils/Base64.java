package com.android.lib.string.decrypt.utils;

/**
 * @ Descption: base64解码, handed on to android.util.Base64.
 */
public final class Base64 {

    private Base64() {
    }

    public static byte[] decode(byte[] src, int flags) {
        return android.util.Base64.decode(src, flags);
    }
}
