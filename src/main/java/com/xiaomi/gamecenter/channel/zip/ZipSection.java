package com.xiaomi.gamecenter.channel.zip;

import com.xiaomi.gamecenter.channel.zip.internal.ZipChannelException;
import com.xiaomi.gamecenter.channel.zip.internal.ZipFooterReader;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedHashMap;
import java.util.Map;

/** A section of an archive and where it is, plus the APK Signing Block readers. */
public class ZipSection<A, B> {
    private static final long BLOCK_MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long BLOCK_MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"
    private static final int BLOCK_FOOTER_SIZE = 24;

    private final A first;
    private final B second;

    public ZipSection(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }

    /** The ID-value pairs of the APK Signing Block that sits just before the central directory. */
    public static ByteBuffer readSigningBlock(File apkFile) throws IOException, ZipChannelException {
        try (RandomAccessFile file = new RandomAccessFile(apkFile, "r")) {
            ByteBuffer endRecord = ZipFooterReader.readFooter(file).getFirst();
            long centralDirOffset = endRecord.getInt(16) & 0xffffffffL;
            if (centralDirOffset < BLOCK_FOOTER_SIZE + 8) {
                throw new ZipChannelException("No APK Signing Block");
            }
            ByteBuffer footer = ByteBuffer.allocate(BLOCK_FOOTER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
            file.seek(centralDirOffset - BLOCK_FOOTER_SIZE);
            file.readFully(footer.array());
            if (footer.getLong(8) != BLOCK_MAGIC_LO || footer.getLong(16) != BLOCK_MAGIC_HI) {
                throw new ZipChannelException("No APK Signing Block");
            }
            long size = footer.getLong(0);
            if (size < BLOCK_FOOTER_SIZE || size > centralDirOffset - 8) {
                throw new ZipChannelException("APK Signing Block size out of range: " + size);
            }
            int total = (int) (size + 8);
            ByteBuffer block = ByteBuffer.allocate(total).order(ByteOrder.LITTLE_ENDIAN);
            file.seek(centralDirOffset - total);
            file.readFully(block.array());
            if (block.getLong(0) != size) {
                throw new ZipChannelException("APK Signing Block sizes differ");
            }
            block.position(8);
            block.limit(total - BLOCK_FOOTER_SIZE);
            return block.slice().order(ByteOrder.LITTLE_ENDIAN);
        }
    }

    /** ID to value of each length-prefixed pair. */
    public static Map<Integer, ByteBuffer> readIdValues(ByteBuffer pairs) throws ZipChannelException {
        ByteBuffer buffer = pairs.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        Map<Integer, ByteBuffer> values = new LinkedHashMap<>();
        while (buffer.hasRemaining()) {
            if (buffer.remaining() < 8) {
                throw new ZipChannelException("Truncated ID-value pair");
            }
            long length = buffer.getLong();
            if (length < 4 || length > buffer.remaining()) {
                throw new ZipChannelException("ID-value pair length out of range: " + length);
            }
            int id = buffer.getInt();
            int valueLength = (int) (length - 4);
            ByteBuffer value = buffer.slice();
            value.limit(valueLength);
            values.put(id, value);
            buffer.position(buffer.position() + valueLength);
        }
        return values;
    }
}
