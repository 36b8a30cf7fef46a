/*
 * Turns text into hex digests: digestToHex and hashToHex run MessageDigest over the text's
 * default-charset bytes and print each digest byte as two hex characters. digestToHex formats
 * through bytesToHex and byteToHex, which index HEX_DIGITS by each byte's high and low nibble,
 * while hashToHex formats with Integer.toHexString. Both catch every exception: digestToHex then
 * returns the input text, or null if the text was null, and hashToHex prints the stack trace and
 * returns an empty string.
 */
package app.asset.loader;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.security.MessageDigest;

public final class HashUtils {
    /**
     * Sixteen entries, one per nibble value 0 to 15; byteToHex indexes this table directly, so
     * entry i is the character printed for nibble i.
     */
    public static final String[] HEX_DIGITS = {HexDecryptUtils.decrypt(new byte[]{-74}, 134), Base64DecryptUtils.decrypt(new byte[]{}, 150), HexDecryptUtils.decrypt(new byte[]{-7}, 203), Base64DecryptUtils.decrypt(new byte[]{}, 78), Base64DecryptUtils.decrypt(new byte[]{}, 153), Base64DecryptUtils.decrypt(new byte[]{}, 234), HexDecryptUtils.decrypt(new byte[]{-119}, 191), Base64DecryptUtils.decrypt(new byte[]{}, 236), Base64DecryptUtils.decrypt(new byte[]{}, 91), HexDecryptUtils.decrypt(new byte[]{-111}, 168), Base64DecryptUtils.decrypt(new byte[]{}, 167), HexDecryptUtils.decrypt(new byte[]{-71}, 219), Base64DecryptUtils.decrypt(new byte[]{}, 87), Base64DecryptUtils.decrypt(new byte[]{}, 144), HexDecryptUtils.decrypt(new byte[]{117}, 16), Base64DecryptUtils.decrypt(new byte[]{}, 214)};

    // Two hex digits per byte, looked up in HEX_DIGITS
    public static String byteToHex(byte b) {
        // Java bytes are signed, so adding 256 maps -128..-1 onto 128..255; for example b = -1
        // becomes 255.
        int value = b;
        if (value < 0) {
            value += 256;
        }
        // For example, 255 gives high 15 and low 15, and 60 gives high 3 and low 12.
        int high = value / 16;
        int low = value % 16;
        return HEX_DIGITS[high] + HEX_DIGITS[low];
    }

    public static String bytesToHex(byte[] bytes) {
        // Pairs are appended in input order; an empty array yields an empty string.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            buffer.append(byteToHex(bytes[i]));
        }
        return buffer.toString();
    }

    public static String digestToHex(String text) {
        String result = null;
        try {
            // The copy is kept so that a failure in the digest step still returns the input text;
            // a null text throws here, leaving the result null.
            result = new String(text);
            result = bytesToHex(MessageDigest.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 200)).digest(result.getBytes()));
            return result;
        } catch (Exception e) {
            return result;
        }
    }

    public static String hashToHex(String text) {
        try {
            // The algorithm name is built from these five bytes and decoded with key 115 before
            // lookup.
            byte[] algorithm = new byte[5];
            algorithm[0] = 80;
            algorithm[1] = 110;
            algorithm[2] = 112;
            algorithm[3] = 80;
            algorithm[4] = 10;
            byte[] digest = MessageDigest.getInstance(Base64DecryptUtils.decrypt(algorithm, 115)).digest(text.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Padding bits force a fixed length so the last two characters are the byte's hex
                sb.append(Integer.toHexString((b & 255) | 0xffffff00).substring(6));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // An empty string signals any failure, including null text or an unknown algorithm.
            return "";
        }
    }
}
