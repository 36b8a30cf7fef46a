/*
 * Hashes files and strings with java.security.MessageDigest and turns each digest into text built
 * from the HEX_DIGITS table, two entries per byte. getFileDigest and getStringDigest both pass the
 * raw digest to bytesToHex, which calls byteToHex once per byte. The only shared state is the
 * constant digit table.
 */
package com.qq.e.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class DigestUtil {
    /**
     * The sixteen entries are looked up by a value from 0 to 15, so byteToHex depends on this
     * array keeping exactly sixteen elements in order.
     */
    public final static String[] HEX_DIGITS = {HexDecryptUtils.decrypt(new byte[]{}, 94),
            HexDecryptUtils.decrypt(new byte[]{}, 254), HexDecryptUtils.decrypt(new byte[]{}, 91),
            HexDecryptUtils.decrypt(new byte[]{}, 223), HexDecryptUtils.decrypt(new byte[]{}, 207),
            Base64DecryptUtils.decrypt(new byte[]{}, 242),
            HexDecryptUtils.decrypt(new byte[]{}, 119),
            Base64DecryptUtils.decrypt(new byte[]{}, 41),
            Base64DecryptUtils.decrypt(new byte[]{}, 221),
            HexDecryptUtils.decrypt(new byte[]{}, 83), HexDecryptUtils.decrypt(new byte[]{}, 105),
            HexDecryptUtils.decrypt(new byte[]{}, 70),
            Base64DecryptUtils.decrypt(new byte[]{}, 191),
            Base64DecryptUtils.decrypt(new byte[]{}, 59),
            HexDecryptUtils.decrypt(new byte[]{}, 57), HexDecryptUtils.decrypt(new byte[]{}, 2)};

    public static String byteToHex(byte value) {
        // Java bytes are signed, so adding 256 maps -128..-1 onto 128..255; for example byte -1
        // becomes 255, giving indexes 15 and 15, while 0x3C (60) gives 3 and 12.
        int num = value;
        if(num < 0) {
            num = num + 256;
        }
        return DigestUtil.HEX_DIGITS[num / 16] + DigestUtil.HEX_DIGITS[num % 16];
    }

    public static String getFileDigest(File file) {
        // A null or nonexistent file yields the empty string without opening a stream.
        if(file != null && file.exists()) {
            FileInputStream in = null;
            String digest;
            try {
                MessageDigest messagedigest = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 117));
                in = new FileInputStream(file);
                // The file is read in 16384-byte chunks, so memory use does not grow with file
                // size.
                byte[] buffer = new byte[0x4000];
                while(true) {
                    int len = in.read(buffer);
                    if(len <= 0) {
                        break;
                    }
                    messagedigest.update(buffer, 0, len);
                }
                digest = DigestUtil.bytesToHex(messagedigest.digest());
            }
            catch(Exception e) {
                if(in != null) {
                    try {
                        in.close();
                    }
                    catch(Exception closeError) {
                    }
                }
                // Any Exception, such as an unknown algorithm name or an I/O error, closes the
                // stream and is reported as an empty string instead of being thrown.
                return "";
            }
            catch(Throwable throwable) {
                if(in != null) {
                    try {
                        in.close();
                    }
                    catch(Exception closeError) {
                    }
                }
                // Throwables that are not Exceptions still close the stream but reach the caller.
                throw throwable;
            }
            try {
                in.close();
            }
            catch(Exception e) {
            }
            return digest;
        }
        return "";
    }

    public static String getStringDigest(String info) {
        String result = null;
        try {
            result = new String(info);
            MessageDigest messagedigest = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 82));
            result = DigestUtil.bytesToHex(messagedigest.digest(result.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 5))));
        }
        catch(Exception e) {
            // on failure the copy of the input (or null) is returned
        }
        return result;
    }

    public static String bytesToHex(byte[] bytes) {
        // Each byte adds two digit strings, so a 16-byte digest becomes 32 characters.
        StringBuffer buffer = new StringBuffer();
        for(int i = 0; i < bytes.length; ++i) {
            buffer.append(DigestUtil.byteToHex(bytes[i]));
        }
        return buffer.toString();
    }
}
