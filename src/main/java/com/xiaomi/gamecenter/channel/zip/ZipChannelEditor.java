/*
 * Stores a distribution channel string in a ZIP or APK archive's end-of-central-directory comment,
 * and later reads, removes or fingerprints it. writeChannel encrypts the channel with
 * encryptString and appends a trailer made of the encrypted bytes, a two-byte little-endian length
 * and ChannelMagic.MAGIC. It also enlarges the end record's comment-length field so that the
 * comment covers the trailer. readChannel, removeChannel and clearChannel parse that trailer
 * backwards from the end of the file: first the magic, then the length, then the payload. The last
 * two also shrink the comment length and truncate the file; computeDigest hashes the archive
 * without the trailer, and decryptBytes is shared with ChannelReader.
 */
package com.xiaomi.gamecenter.channel.zip;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.channel.zip.internal.ZipChannelException;
import com.xiaomi.gamecenter.channel.zip.internal.ZipFooterReader;
import com.xiaomi.gamecenter.channel.zip.internal.ZipUtils;
import com.xiaomi.gamecenter.channel.zip.codec.HexEncoder;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * ZipChannelEditor is a tool for stick data areas to an archive file.
 */
public class ZipChannelEditor {

    /**
     * No method of this class assigns these four sections; toString is the only code here that
     * reads them.
     */
    public ZipSection centralDirectory;
    public ZipSection endRecord;
    public ZipSection signingBlock;
    public ZipSection extraBlock;

    /**
     * Walks the trailer from the end of the file. The last MAGIC.length bytes must equal the
     * magic, the two bytes before them give the payload length n, and the n bytes before those are
     * decrypted and decoded into a String. A missing magic or a non-positive length raises an
     * Exception, and the finally block closes the file whenever it was opened.
     */
    public static String readChannel(File apkFile) throws Exception {
        RandomAccessFile in = null;
        String channel = null;
        try {
            in = new RandomAccessFile(apkFile, Base64DecryptUtils.decrypt(new byte[] {}, 72));
            long footOffset = in.length();
            byte[] magic = ChannelMagic.MAGIC;
            byte[] mbuf = new byte[magic.length];
            long magicOffset = footOffset - (mbuf.length);
            in.seek(magicOffset);
            in.readFully(mbuf);
            // 有Magic，证明有过写渠道
            if (!isMagicValid(mbuf)) {
                throw new Exception(Base64DecryptUtils.decrypt(new byte[] {}, 186));
            }

            // 读出表示渠道长度的两个字节
            long channelLenOffset = magicOffset - BYTE_LENGTH_2;
            in.seek(channelLenOffset);
            // This is a signed read, so a stored length above 32767 comes back negative and is
            // then reported as no channel.
            short channelLen = readShortLe(in);

            // 没有写过渠道内容
            if (channelLen <= 0) {
                throw new Exception(Base64DecryptUtils.decrypt(new byte[] {}, 245));
            }

            // 读取Channel内容
            long channelOffset = channelLenOffset - channelLen;
            in.seek(channelOffset);
            byte[] channelBuf = new byte[channelLen];
            in.readFully(channelBuf);
            // A wrong key or corrupt payload surfaces here as the wrapped Exception thrown by
            // decryptBytes.
            byte[] realChannel = decryptBytes(channelBuf);
            channel = new String(realChannel, HexDecryptUtils.decrypt(new byte[] {}, 133));
        } finally {
            if (in != null) {
                in.close();
            }
        }

        return channel;
    }

    /**
     * Computes the digest of an archive file.
     *
     * @param filename the full path of the file to compute the digest.
     * @param algName the digest algorithm.
     * @return the encoded digest of the file without its channel data, or {@code null} if it has no channel.
     * @throws IOException if the file cannot be read.
     * @throws NoSuchAlgorithmException if the digest algorithm is not available.
     */
    public static String computeDigest(String filename, String algName) 
        throws IOException, NoSuchAlgorithmException {
        RandomAccessFile raf = new RandomAccessFile(filename, HexDecryptUtils.decrypt(new byte[] {}, 158));

        long fileSize = raf.length();
        byte[] magic = ChannelMagic.MAGIC;
        byte[] mbuf = new byte[magic.length];
        long footOffset = fileSize - (mbuf.length);

        raf.seek(footOffset);
        raf.readFully(mbuf);

        // there is no channel information, return null
        if (!isMagicValid(mbuf)) {
            // An archive without a trailer is signalled by null rather than an exception, and the
            // file is closed before each early return.
            raf.close();
            return null;
        }

        // read the length of channel information
        long channelOffset = footOffset - BYTE_LENGTH_2;
        raf.seek(channelOffset);
        short channelLen = readShortLe(raf);
        
        // there is no channel information, return null
        if (channelLen <= 0) {
            raf.close();
            return null;
        }

        // seek to file beginning point
        raf.seek(0);
        
        // computes the file digest
        String digestStr = null;
        MessageDigest digest = MessageDigest.getInstance(algName);
        byte[] buffer = new byte[8192];
        // The hash skips the trailer plus the two bytes just before the payload, and the two zero
        // bytes fed afterwards stand in for those two bytes. When the channel was added to an
        // archive with no comment, those bytes are the comment-length field. Example: with file
        // length L, a 16-byte payload and an M-byte magic, L - 20 - M bytes are read in chunks of
        // up to 8192.
        long remaining = raf.length() - (channelLen + mbuf.length + BYTE_LENGTH_2 + BYTE_LENGTH_2);
        int nread;
        while ((remaining > 0) &&
            ((nread = raf.read(buffer, 0, (int)(remaining>buffer.length? buffer.length: remaining))) != -1)) {
            remaining -= nread;
            digest.update(buffer, 0, nread);
        }
        digest.update((byte)0);
        digest.update((byte)0);
        // The digest bytes are returned as text through HexEncoder rather than as a raw array.
        digestStr = HexEncoder.encode(digest.digest());
        
        raf.close();

        return digestStr;
    }
    
    /**
     * two byte's length.
     */
    private static final int BYTE_LENGTH_2 = 2;

    /**
     * Reads exactly two bytes, and readFully throws EOFException if fewer remain. They are decoded
     * little-endian, so {0x10, 0x00} gives 16.
     */
    private static short readShortLe(DataInput in) throws IOException {
        byte[] buffer = new byte[BYTE_LENGTH_2];
        in.readFully(buffer);
        ByteBuffer shortBuffer = ByteBuffer.wrap(buffer).order(
                        ByteOrder.LITTLE_ENDIAN);
        return shortBuffer.getShort(0);
    }

    /**
     * Keeps only the low 16 bits of v and writes the low byte first. 18 is written as {0x12,
     * 0x00}, and 65,554 wraps to the same bytes.
     */
    private static void writeShortLe(int v, DataOutput out) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(BYTE_LENGTH_2).order(
                        ByteOrder.LITTLE_ENDIAN);
        buffer.putShort((short) v);
        out.write(buffer.array());
    }

    /**
     * Writes the encrypted channel, its length and the magic into the archive comment.
     *
     * @param apkFile archive to modify.
     * @param channel channel to write.
     * @throws Exception if the arguments are invalid or the channel cannot be written.
     */
    public static void writeChannel(File apkFile, String channel) throws Exception {
        // A null or missing file and a null or empty channel are rejected here, so the block below
        // always runs and zs is set whenever execution continues.
        if (apkFile == null || !apkFile.exists() || !apkFile.isFile() || channel == null || channel.isEmpty()) {
            throw new Exception(new StringBuilder(HexDecryptUtils.decrypt(new byte[] {}, 73)).append(apkFile).append(Base64DecryptUtils.decrypt(new byte[] {}, 7)).append(channel).toString());
        }

        byte[] encrypted = encryptString(channel);
        ZipSection zs = null;
        if (apkFile != null && apkFile.exists() && apkFile.isFile()) {
            RandomAccessFile in = new RandomAccessFile(apkFile, HexDecryptUtils.decrypt(new byte[] {}, 202));
            // readFooter yields the end record bytes as its first value and that record's file
            // offset as its second; both decide where the trailer is written.
            zs = ZipFooterReader.readFooter(in);
            if (ZipUtils.isUnsupportedArchive(in, (Long) zs.getSecond())) {
                throw new ZipChannelException(Base64DecryptUtils.decrypt(new byte[] {}, 153));
            }
        }

        // end of central directory record without a comment
        if (((ByteBuffer) zs.getFirst()).remaining() == 22) {
            // A 22-byte end record carries no comment, so its comment-length field is the last two
            // bytes of the file. Writing starts there: the zero length is replaced and then the
            // payload, its length and the magic are appended.
            RandomAccessFile in = new RandomAccessFile(apkFile, Base64DecryptUtils.decrypt(new byte[] {}, 167));
            in.seek(apkFile.length() - BYTE_LENGTH_2);
            int midLen = (encrypted.length + BYTE_LENGTH_2);
            byte[] magic = ChannelMagic.MAGIC;
            // Example: a 16-byte payload and an M-byte magic give a comment length of 18 + M.
            int lastLen = midLen + magic.length;
            writeShortLe(lastLen, in);
            in.write(encrypted);
            writeShortLe(encrypted.length, in);
            in.write(magic);
            
            in.close();
            return;
        }
    
        // An existing comment is kept, and the trailer goes right after it while the length field
        // at end-record offset 20 grows by the trailer size. A file that already ends in the magic
        // is refused instead.
        if (!hasTrailingMagic(apkFile)) {
            // length of the existing archive comment
            int channelLen = ZipUtils.readUnsignedShort((ByteBuffer) zs.getFirst(), 20);
            int midLen = (channelLen + encrypted.length + BYTE_LENGTH_2);
            byte[] magic = ChannelMagic.MAGIC;
            // Example: a 10-byte comment with a 16-byte payload becomes a comment of 28 + M bytes.
            int lastLen = midLen + magic.length;
            RandomAccessFile in = new RandomAccessFile(apkFile, HexDecryptUtils.decrypt(new byte[] {}, 93));
            in.seek((Long) (zs.getSecond()) + 22L - BYTE_LENGTH_2);
            writeShortLe(lastLen, in);
            
            // The end record offset plus its 22 fixed bytes plus the old comment length is the
            // first byte past the comment, which is where the payload begins.
            in.seek((Long) (zs.getSecond()) + 22L + channelLen);
            in.write(encrypted);
            writeShortLe(encrypted.length, in);
            in.write(magic);

            in.close();
        } else {
            throw new ZipChannelException("Archive already carries a channel");
        }
    }

    /**
     * Converts the hex key string into bytes and requires exactly 16 of them. It then encrypts the
     * channel's encoded bytes with a Cipher built from the decrypted algorithm and transformation
     * names. Any failure, including the key checks, is printed and rethrown as a new Exception
     * carrying the original as its cause.
     */
    public static byte[] encryptString(String channel) throws Exception {
        try {
            String hexCipherKey = Base64DecryptUtils.decrypt(new byte[] {}, 143);
            byte[] keyBuffer = hexToBytes(hexCipherKey);
            if (keyBuffer == null) {
                System.out.print(Base64DecryptUtils.decrypt(new byte[] {}, 240));
                throw new Exception(Base64DecryptUtils.decrypt(new byte[] {}, 33));
            }
            if (keyBuffer.length != 16) {
                throw new Exception(HexDecryptUtils.decrypt(new byte[] {}, 29));
            }
            SecretKeySpec key = new SecretKeySpec(keyBuffer, Base64DecryptUtils.decrypt(new byte[] {}, 90));
            Cipher cipherEnc = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[] {}, 197));
            cipherEnc.init(Cipher.ENCRYPT_MODE, key);
            byte[] cipherByte = cipherEnc.doFinal(channel.getBytes(Base64DecryptUtils.decrypt(new byte[] {}, 94)));
            return cipherByte;
        } catch (Exception e) {
            System.out.println(HexDecryptUtils.decrypt(new byte[] {}, 75));
            throw new Exception(HexDecryptUtils.decrypt(new byte[] {}, 17), e);
        }
    }

    /**
     * decrypt data.
     * @param encrypted encrypted data
     * @return decrypted data
     * @throws Exception decrypt error
     */
    public static byte[] decryptBytes(byte[] encrypted) throws Exception {

        // Builds its key and Cipher the same way as encryptString, but initialises the cipher in
        // DECRYPT_MODE. readChannel and ChannelReader.readChannelInfo pass it the raw payload
        // bytes.
        try {
            String hexCipherKey = HexDecryptUtils.decrypt(new byte[] {}, 130);
            byte[] keyBuffer = hexToBytes(hexCipherKey);
            if (keyBuffer == null) {
                System.out.print(Base64DecryptUtils.decrypt(new byte[] {}, 198));
                throw new Exception(HexDecryptUtils.decrypt(new byte[] {}, 133));
            }
            if (keyBuffer.length != 16) {
                throw new Exception(Base64DecryptUtils.decrypt(new byte[] {}, 224));
            }
            SecretKeySpec key = new SecretKeySpec(keyBuffer, Base64DecryptUtils.decrypt(new byte[] {}, 161));

            Cipher cipherDec = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[] {}, 244));
            cipherDec.init(Cipher.DECRYPT_MODE, key);
            byte[] cipherByte = cipherDec.doFinal(encrypted);

            return cipherByte;
            
        } catch (Exception e) {
            System.out.println(Base64DecryptUtils.decrypt(new byte[] {}, 201));
            throw new Exception(HexDecryptUtils.decrypt(new byte[] {}, 73), e);
        }
    }

    /**
     * Removes the trailer without decrypting it. After checking the magic and the length, it
     * points the end record's comment length back at the bytes that preceded the payload and
     * truncates the file by payload + 2 + MAGIC.length bytes.
     */
    public static boolean removeChannel(File apkFile) throws Exception {
        if (apkFile == null || !apkFile.exists() || !apkFile.isFile()) {
            throw new Exception(new StringBuilder(Base64DecryptUtils.decrypt(new byte[] {}, 11)).append(apkFile).toString());
        }

        RandomAccessFile in = null;
        try {
            in = new RandomAccessFile(apkFile, Base64DecryptUtils.decrypt(new byte[] {}, 208));
            long footOffset = in.length();
            byte[] magic = ChannelMagic.MAGIC;
            byte[] mbuf = new byte[magic.length];
            long magicOffset = footOffset - (mbuf.length);
            in.seek(magicOffset);
            in.readFully(mbuf);
            // 有Magic，证明有过写渠道
            if (!isMagicValid(mbuf)) {
                throw new Exception(HexDecryptUtils.decrypt(new byte[] {}, 253));
            }

            // 读出表示渠道长度的两个字节
            long channelLenOffset = magicOffset - BYTE_LENGTH_2;
            in.seek(channelLenOffset);
            short channelLen = readShortLe(in);
            int fileLen = channelLen + BYTE_LENGTH_2 + (mbuf.length);

            // 没有写过渠道内容
            if (channelLen <= 0) {
                throw new Exception(HexDecryptUtils.decrypt(new byte[] {}, 121));
            }

            // 读取Channel内容
            long channelOffset = channelLenOffset - channelLen;
            // The footer is located again so its comment-length field can be rewritten. Example:
            // with the end record at E and the payload starting at E + 32, the comment length goes
            // back to 10.
            long endRecordOffset = ZipFooterReader.readFooter(in).getSecond();
            in.seek(endRecordOffset + 22L - BYTE_LENGTH_2);
            // the comment length goes back to the comment that preceded the channel data
            writeShortLe((int) (channelOffset - endRecordOffset - 22L), in);

            // Example: a 16-byte payload shortens the file by 18 + M bytes, so the file ends
            // exactly where the former comment ended.
            in.setLength(apkFile.length() - fileLen);
            in.close();

            return true;
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    /**
     * Compares the bytes one by one with ChannelMagic.MAGIC, and an array of any other length
     * never matches.
     */
    private static boolean isMagicValid(byte[] bytes) {
        if (bytes.length != ChannelMagic.MAGIC.length) {
            return false;
        }
        for (int i = 0; i < ChannelMagic.MAGIC.length; i++) {
            if (bytes[i] != ChannelMagic.MAGIC[i]) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Converts a hexadecimal string to bytes.
     * 
     * @param hex String
     * @return byte[], or {@code null} if the string has an odd length
     */
    public static byte[] hexToBytes(String hex) {
        // check sizes
        int len = hex.length();
        // An odd length yields null, which both cipher helpers turn into an Exception; a pair that
        // is not hex makes parseInt throw NumberFormatException.
        if ((len % 2) == 1) {
            return null;
        }
        len = len / 2;
        byte[] retval = new byte[len];
        // parse each pair of hex digits
        for (int i = 0; i != len; i++) {
            // Pair i spans characters 2i and 2i+1, so "0a1F" becomes {0x0a, 0x1f}.
            String s2 = hex.substring(i << 1, (i << 1) + 2);
            retval[i] = (byte) Integer.parseInt(s2, 16);
        }
        return retval;
    }

    /**
     * clear channel information.
     *
     * @param apkFile file
     * @return true success
     * @throws Exception error
     */
    public static boolean clearChannel(File apkFile) throws Exception {
        // Works like removeChannel, but only after readChannel has succeeded. A payload that
        // cannot be decrypted therefore leaves the file untouched, and the exception propagates to
        // the caller.
        if (apkFile == null || !apkFile.exists() || !apkFile.isFile()) {
            throw new Exception(new StringBuilder(HexDecryptUtils.decrypt(new byte[] {}, 83)).append(apkFile).toString());
        }
    
        // fails if no readable channel is present
        readChannel(apkFile);

        RandomAccessFile in = null;
        try {
            in = new RandomAccessFile(apkFile, Base64DecryptUtils.decrypt(new byte[] {}, 41));
            long footOffset = in.length();
            byte[] magic = ChannelMagic.MAGIC;
            byte[] mbuf = new byte[magic.length];
            long magicOffset = footOffset - (mbuf.length);
            in.seek(magicOffset);
            in.readFully(mbuf);
            // 有Magic，证明有过写渠道
            if (!isMagicValid(mbuf)) {
                throw new Exception(HexDecryptUtils.decrypt(new byte[] {}, 106));
            }

            // 读出表示渠道长度的两个字节
            long channelLenOffset = magicOffset - BYTE_LENGTH_2;
            in.seek(channelLenOffset);
            short channelLen = readShortLe(in);
            int fileLen = channelLen + BYTE_LENGTH_2 + (mbuf.length);

            // 没有写过渠道内容
            if (channelLen <= 0) {
                throw new Exception(Base64DecryptUtils.decrypt(new byte[] {}, 138));
            }

            // 读取Channel内容
            long channelOffset = channelLenOffset - channelLen;
            long endRecordOffset = ZipFooterReader.readFooter(in).getSecond();
            in.seek(endRecordOffset + 22L - BYTE_LENGTH_2);
            // As in removeChannel, the comment length shrinks to the bytes that precede the
            // payload, and then the file loses payload + 2 + MAGIC.length bytes.
            writeShortLe((int) (channelOffset - endRecordOffset - 22L), in);

            in.setLength(apkFile.length() - fileLen);
            in.close();

            return true;
        } finally {
            if (in != null) {
                in.close();
            }
        }

    }

    /**
     * Returns true only when the archive has the entry with the decrypted name and also at least
     * one entry whose name matches the decrypted regular expression. The scan stops at the first
     * match, and any IOException is printed and reported as false.
     */
    public static boolean hasJarEntry(File apkFile) {
        try {
            JarFile jarFile = new JarFile(apkFile);
            String name = HexDecryptUtils.decrypt(new byte[] {}, 116);
            JarEntry entryChannelFile = jarFile.getJarEntry(name);

            String matches = Base64DecryptUtils.decrypt(new byte[] {}, 249);
            Enumeration<JarEntry> entries = jarFile.entries();
            JarEntry entryChannel = null;
            String channelName = null;
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                channelName = entry.getName();
                if (channelName.matches(matches)) {
                    entryChannel = jarFile.getJarEntry(channelName);
                    break;
                }
            }

            if (entryChannelFile != null && (entryChannel != null)) {
                return true;
            }

            return false;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reports whether the last MAGIC.length bytes equal the magic. For a file shorter than the
     * magic the seek offset is negative, and RandomAccessFile.seek rejects that with an
     * IOException.
     */
    private static boolean hasTrailingMagic(File apkFile) throws IOException {

        boolean result;
        RandomAccessFile in = null;
        try {
            in = new RandomAccessFile(apkFile, HexDecryptUtils.decrypt(new byte[] {}, 224));
            long fileLength = in.length();
            byte[] mbuf = new byte[ChannelMagic.MAGIC.length];

            in.seek(fileLength - mbuf.length);
            in.readFully(mbuf);

            // 有Magic，证明有过写渠道
            result = isMagicValid(mbuf);
        } finally {
            if (in != null) {
                in.close();
            }
        }

        return result;
    }
    
    @Override
    public String toString() {
        // Joins decrypted labels with the four section fields in the order central directory,
        // signing block, end record, extra block.
        return new StringBuilder(Base64DecryptUtils.decrypt(new byte[] {}, 248)).append(centralDirectory).append(HexDecryptUtils.decrypt(new byte[] {}, 213)).append(signingBlock).append(HexDecryptUtils.decrypt(new byte[] {}, 36)).append(endRecord).append(Base64DecryptUtils.decrypt(new byte[] {}, 57)).append(extraBlock).toString();
    }
}
