package com.xiaomi.gamecenter.channel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.xiaomi.gamecenter.channel.signing.ChannelReader;
import com.xiaomi.gamecenter.channel.signing.ChannelVerifier;
import com.xiaomi.gamecenter.channel.zip.ZipChannelEditor;
import com.xiaomi.gamecenter.channel.zip.ZipSection;
import com.xiaomi.gamecenter.channel.zip.internal.ZipChannelException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ChannelTest {
    private static final int CHANNEL_ID = 0x4d494859;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A one-entry zip; with a value, an APK Signing Block holding it is put before the central directory. */
    private File apk(byte[] channelValue) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[]{1, 2, 3});
            zip.closeEntry();
        }
        byte[] plain = bytes.toByteArray();
        byte[] content = plain;
        if (channelValue != null) {
            int cdOffset = ByteBuffer.wrap(plain).order(ByteOrder.LITTLE_ENDIAN).getInt(plain.length - 22 + 16);
            ByteBuffer block = ByteBuffer.allocate(8 + 12 + channelValue.length + 24).order(ByteOrder.LITTLE_ENDIAN);
            long size = block.capacity() - 8;
            block.putLong(size).putLong(4 + channelValue.length).putInt(CHANNEL_ID).put(channelValue)
                    .putLong(size).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(plain, 0, cdOffset);
            out.write(block.array());
            out.write(plain, cdOffset, plain.length - cdOffset);
            content = out.toByteArray();
            ByteBuffer.wrap(content).order(ByteOrder.LITTLE_ENDIAN).putInt(content.length - 22 + 16, cdOffset + block.capacity());
        }
        File file = folder.newFile();
        Files.write(file.toPath(), content);
        return file;
    }

    /** The channel value is AES-encrypted with a hidden key; "" is no key, so the reader reads it back but cannot decrypt it. */
    @Test
    public void channelInTheSigningBlockIsReadBack() throws Exception {
        byte[] encrypted = {9, 8, 7, 6, 5, 4, 3, 2, 1, 0, 1, 2, 3, 4, 5, 6};
        File apk = apk(encrypted);
        ByteBuffer value = ZipSection.readIdValues(ZipSection.readSigningBlock(apk)).get(CHANNEL_ID);
        byte[] read = new byte[value.remaining()];
        value.get(read);
        assertArrayEquals(encrypted, read);
        assertNull(ChannelReader.readChannelInfo(apk, CHANNEL_ID));
        assertFalse(ChannelVerifier.verifyChannel(apk, "ch1"));
    }

    @Test
    public void archivesWithoutASigningBlockAreRefused() throws Exception {
        File plain = apk(null);
        assertThrows(ZipChannelException.class, () -> ChannelReader.readChannelInfo(plain, CHANNEL_ID));
        assertFalse(ChannelVerifier.verifyChannel(plain, "ch1"));
        File notZip = folder.newFile();
        Files.write(notZip.toPath(), new byte[]{1, 2, 3});
        assertThrows(ZipChannelException.class, () -> ChannelReader.readChannelInfo(notZip, CHANNEL_ID));
    }

    /** The comment channel's key, file modes and charset are hidden strings; with "" nothing is written or read. */
    @Test
    public void commentChannelNeedsItsHiddenKey() throws Exception {
        File apk = apk(null);
        byte[] before = Files.readAllBytes(apk.toPath());
        assertThrows(Exception.class, () -> ZipChannelEditor.writeChannel(apk, "ch1"));
        assertThrows(Exception.class, () -> ZipChannelEditor.writeChannel(apk, ""));
        assertArrayEquals(before, Files.readAllBytes(apk.toPath()));
        assertThrows(Exception.class, () -> ChannelVerifier.readChannel(apk));
        assertThrows(IllegalArgumentException.class, () -> ZipChannelEditor.computeDigest(apk.getPath(), "SHA-1"));
        assertArrayEquals(new byte[]{0x0a, (byte) 0xff}, ZipChannelEditor.hexToBytes("0aff"));
        assertNull(ZipChannelEditor.hexToBytes("abc"));
    }

    @Test
    public void archiveWithoutTheChannelEntriesHasNoJarEntry() throws Exception {
        // A zip holding only a dex, and a file that is no zip, lack the channel entries
        assertFalse(ZipChannelEditor.hasJarEntry(apk(null)));
        File notZip = folder.newFile();
        Files.write(notZip.toPath(), new byte[]{1, 2, 3});
        assertFalse(ZipChannelEditor.hasJarEntry(notZip));
    }
}
