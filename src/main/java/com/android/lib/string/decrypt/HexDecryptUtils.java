package com.android.lib.string.decrypt;

import java.nio.charset.StandardCharsets;

/**
 * @ Descption: 取回被隐藏的字符串. The strings were stripped from this build: the bytes are handed back as text,
 * untouched by the key.
 */
public final class HexDecryptUtils {

    private HexDecryptUtils() {
    }

    public static String decrypt(byte[] src, int key) {
        return src == null ? "" : new String(src, StandardCharsets.UTF_8);
    }
}
