/*
 * Formats a byte count as a size string, in megabytes above 1048576 bytes and in kilobytes
 * otherwise, with an English locale so the decimal separator does not vary.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Locale;

public class FileSizeFormatter {
    public static String formatSize(long size) {
        // Exactly 1048576 bytes still goes to formatKb, giving 1024.0 kilobytes.
        return size > 1048576L ? formatMb(size) : formatKb(size);
    }

    public static String formatKb(long size) {
        return String.format(Locale.ENGLISH, HexDecryptUtils.decrypt(new byte[]{}, 183), Float.valueOf(((float) size) / 1024.0f));
    }

    public static String formatMb(long size) {
        return String.format(Locale.ENGLISH, HexDecryptUtils.decrypt(new byte[]{}, 252), Float.valueOf(((float) size) / 1048576.0f));
    }
}
