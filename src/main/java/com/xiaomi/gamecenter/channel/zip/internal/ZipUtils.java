package com.xiaomi.gamecenter.channel.zip.internal;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/** Little-endian field access for zip records. */
public final class ZipUtils {
    private static final int ZIP64_LOCATOR_SIGNATURE = 0x07064b50;
    private static final int ZIP64_LOCATOR_SIZE = 20;

    private ZipUtils() {
    }

    /** ZIP64 archives keep their real offsets elsewhere; the channel code does not handle them. */
    public static boolean isUnsupportedArchive(RandomAccessFile file, long endRecordOffset) throws IOException {
        if (endRecordOffset < ZIP64_LOCATOR_SIZE) {
            return false;
        }
        file.seek(endRecordOffset - ZIP64_LOCATOR_SIZE);
        return Integer.reverseBytes(file.readInt()) == ZIP64_LOCATOR_SIGNATURE;
    }

    public static int readUnsignedShort(ByteBuffer buffer, int offset) {
        return (buffer.get(offset) & 0xff) | ((buffer.get(offset + 1) & 0xff) << 8);
    }
}
