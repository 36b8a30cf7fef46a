package com.xiaomi.gamecenter.channel.zip.internal;

import com.xiaomi.gamecenter.channel.zip.ZipSection;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Finds an archive's end of central directory record. */
public final class ZipFooterReader {
    private static final int END_RECORD_SIGNATURE = 0x06054b50;
    private static final int END_RECORD_SIZE = 22;
    private static final int MAX_COMMENT_SIZE = 0xffff;

    private ZipFooterReader() {
    }

    /**
     * @return the end record with its comment (little-endian, position 0) and the record's offset in the file.
     */
    public static ZipSection<ByteBuffer, Long> readFooter(RandomAccessFile file) throws IOException, ZipChannelException {
        long fileSize = file.length();
        if (fileSize < END_RECORD_SIZE) {
            throw new ZipChannelException("Not a zip archive: " + fileSize + " bytes");
        }
        int maxComment = (int) Math.min(MAX_COMMENT_SIZE, fileSize - END_RECORD_SIZE);
        byte[] tail = new byte[END_RECORD_SIZE + maxComment];
        long tailOffset = fileSize - tail.length;
        file.seek(tailOffset);
        file.readFully(tail);
        ByteBuffer buffer = ByteBuffer.wrap(tail).order(ByteOrder.LITTLE_ENDIAN);
        for (int commentSize = 0; commentSize <= maxComment; commentSize++) {
            int pos = tail.length - END_RECORD_SIZE - commentSize;
            if (buffer.getInt(pos) == END_RECORD_SIGNATURE && ZipUtils.readUnsignedShort(buffer, pos + 20) == commentSize) {
                ByteBuffer record = ByteBuffer.wrap(tail, pos, END_RECORD_SIZE + commentSize).slice().order(ByteOrder.LITTLE_ENDIAN);
                return new ZipSection<>(record, tailOffset + pos);
            }
        }
        throw new ZipChannelException("No end of central directory record");
    }
}
