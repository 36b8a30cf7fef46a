/*
 * Decodes Base64 input and passes the resulting bytes, with the given key, to
 * HexDecryptUtils.decrypt, returning its string; the class keeps no state apart from one shared
 * INSTANCE.
 */
package com.android.lib.string.decrypt;

import com.android.lib.string.decrypt.utils.Base64;

/**
 * @ Descption: base64解密
 */
public final class Base64DecryptUtils {

    public static final Base64DecryptUtils INSTANCE = new Base64DecryptUtils();

    private Base64DecryptUtils() {
    }

    public static final String decrypt(byte[] src, int key) {
        // The Base64 step runs first, so src must hold Base64 text bytes; key goes unchanged to
        // the second stage.
        byte[] b64Decode = Base64.decode(src, 0);
        String decrypt = HexDecryptUtils.decrypt(b64Decode, key);
        return decrypt;
    }
}
