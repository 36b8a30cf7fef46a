/*
 * Turns bytes or a string into a lowercase text digest. A MessageDigest, whose algorithm name
 * comes from a decrypt helper, produces the bytes; these are read as a non-negative BigInteger and
 * formatted with a format string from a decrypt helper. Any failure yields an empty string rather
 * than an exception.
 */
package app.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.math.BigInteger;
import java.security.MessageDigest;

public final class HashUtils {
    static {
        Base64DecryptUtils.decrypt(new byte[]{}, 201);
        HexDecryptUtils.decrypt(new byte[]{}, 113);
        Base64DecryptUtils.decrypt(new byte[]{}, 176);
        HexDecryptUtils.decrypt(new byte[]{}, 246);
        HexDecryptUtils.decrypt(new byte[]{}, 161);
        Base64DecryptUtils.decrypt(new byte[]{}, 241);
        Base64DecryptUtils.decrypt(new byte[]{}, 226);
        Base64DecryptUtils.decrypt(new byte[]{}, 205);
        HexDecryptUtils.decrypt(new byte[]{}, 5);
        HexDecryptUtils.decrypt(new byte[]{}, 81);
        HexDecryptUtils.decrypt(new byte[]{}, 74);
        Base64DecryptUtils.decrypt(new byte[]{}, 4);
        HexDecryptUtils.decrypt(new byte[]{}, 51);
        HexDecryptUtils.decrypt(new byte[]{}, 122);
        Base64DecryptUtils.decrypt(new byte[]{}, 52);
        HexDecryptUtils.decrypt(new byte[]{}, 113);
    }

    public static String hash(byte[] contents) {
        String result;
        BigInteger bigInt;
        try {
            MessageDigest digest = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 103));
            digest.update(contents);
            byte[] digested = digest.digest();
            // Signum 1 keeps the number positive, so a leading digest byte of 0x80 or above does
            // not make it negative.
            bigInt = new BigInteger(1, digested);
        } catch (Exception ignored) {
            // An unknown algorithm name or any other digest error returns an empty string.
            return "";
        }
        String format = Base64DecryptUtils.decrypt(new byte[]{}, 242);
        try {
            // A format that does not accept the BigInteger also ends in an empty result rather
            // than an exception.
            result = String.format(format, bigInt);
        } catch (Exception ignored) {
            result = "";
        }
        // Lowercasing makes the output the same whatever letter case the format produced.
        return result.toLowerCase();
    }

    public static String hash(String contents) {
        if (contents == null) {
            // Null is hashed as the empty string, so null and "" give the same result.
            contents = "";
        }
        // getBytes uses the platform default charset, so for non-ASCII text the bytes hashed
        // depend on it.
        return hash(contents.getBytes());
    }
}
