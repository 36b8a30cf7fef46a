/*
 * Turns strings or byte arrays into message digests and renders them as hex text. Each public
 * entry point uses one of several algorithms, named by strings resolved at call time and looked up
 * through getDigest. String inputs are first encoded with a charset by getBytesOrNull, and the
 * digest bytes then go through toHexString and encodeHex, which write two characters per byte.
 * formattedDigestHex instead prints the digest as a positive BigInteger through a format pattern
 * and lowercases the result. The class keeps no mutable state, and each call creates a fresh
 * MessageDigest.
 */
package com.xiaomi.onetrack.config;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {
    private static final String RESERVED_TEXT = HexDecryptUtils.decrypt(new byte[]{}, 194);
    private static final char[] HEX_LOWER = {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
    private static final char[] HEX_UPPER = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};

    /**
     * Wraps the checked NoSuchAlgorithmException in a RuntimeException that carries only its
     * message, not the original cause, so callers need no throws clause but lose the lookup's
     * stack trace.
     */
    public static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public static byte[] primaryDigestBytes(String text) {
        return digestWithPrimary(getBytesOrNull(text, Base64DecryptUtils.decrypt(new byte[]{}, 244)));
    }

    public static String primaryDigestHex(String text) {
        return toHexString(primaryDigestBytes(text), true);
    }

    public static String digestHex(String text) {
        return toHexString(digestRawOfString(text), true);
    }

    public static String digestHexAlt(String text) {
        return toHexString(digestBytesOfString(text), true);
    }

    public static byte[] digestBytesOfString(String text) {
        return digestWithSecondary(getBytesOrNull(text, Base64DecryptUtils.decrypt(new byte[]{}, 155)));
    }

    public static byte[] digestRawOfString(String text) {
        return defaultDigest().digest(getBytesOrNull(text, HexDecryptUtils.decrypt(new byte[]{}, 207)));
    }

    /**
     * Returns null both for null text and for an unsupported charset name, so callers hand null on
     * to the digest instead of failing here.
     */
    private static byte[] getBytesOrNull(String text, String charsetName) {
        if (text == null) { return null;}
        try { return text.getBytes(charsetName);} catch (UnsupportedEncodingException unused) {return null;}
    }

    private static MessageDigest defaultDigest() {
        return getDigest(Base64DecryptUtils.decrypt(new byte[]{}, 126));
    }

    public static String hashString(String text) {
        // Null or empty input returns an empty string without creating a digest; other text is
        // encoded with the platform default charset.
        if (TextUtils.isEmpty(text)) { return "";}
        return formattedDigestHex(text.getBytes());
    }

    public static String hexDigest(byte[] data) {
        return toHexString(digestWithPrimary(data), true);
    }

    public static String hexDigestBytes(byte[] data) {
        return toHexString(digestWithSecondary(data), true);
    }

    /**
     * Returns an empty string for null data, or when the lookup, hashing or formatting throws; the
     * exception is only logged.
     */
    public static String formattedDigestHex(byte[] data) {
        String result = "";
        if (data != null) {
            try {
                MessageDigest instance = MessageDigest.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 101));
                instance.update(data);
                // BigInteger(1, ...) reads the digest as a non-negative magnitude, so a leading
                // byte such as 0x80 does not produce a minus sign in the formatted output.
                result = String.format(HexDecryptUtils.decrypt(new byte[]{}, 93), new Object[]{new BigInteger(1, instance.digest())});
            } catch (Exception e) {
                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 39), HexDecryptUtils.decrypt(new byte[]{}, 14) + e);
            }
        }
        return result.toLowerCase();
    }

    private static MessageDigest primaryDigest() {
        return getDigest(Base64DecryptUtils.decrypt(new byte[]{}, 215));
    }

    private static MessageDigest secondaryDigest() {
        return getDigest(Base64DecryptUtils.decrypt(new byte[]{}, 171));
    }

    public static byte[] digestWithSecondary(byte[] data) {
        return secondaryDigest().digest(data);
    }

    public static byte[] digestWithPrimary(byte[] data) {
        return primaryDigest().digest(data);
    }

    public static String toHexString(byte[] data, boolean lowerCase) {
        // lowerCase picks the alphabet: true gives 'a' to 'f' and false gives 'A' to 'F'. Every
        // caller in this class passes true.
        return new String(encodeHex(data, lowerCase ? HEX_LOWER : HEX_UPPER));
    }

    private static char[] encodeHex(byte[] data, char[] digits) {
        int length = data.length;
        // The output is exactly twice the input length; a null array fails here with
        // NullPointerException because length is read first.
        char[] out = new char[(length << 1)];
        int j = 0;
        for (int i = 0; i < length; i++) {
            int next = j + 1;
            // High nibble first: for byte 0xAB, (0xAB & 240) >>> 4 is 10, giving 'a', then 0xAB &
            // 15 is 11, giving 'b', so the pair is "ab". The masks also keep negative bytes from
            // producing negative indices.
            out[j] = digits[(data[i] & 240) >>> 4];
            j = next + 1;
            out[next] = digits[data[i] & 15];
        }
        return out;
    }
}
