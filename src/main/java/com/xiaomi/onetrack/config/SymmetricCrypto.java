/*
 * Encrypts and decrypts data with a secret key and wraps the results as Base64 or hex text. The
 * byte-level encrypt and decrypt methods build a SecretKeySpec and a Cipher on each call and
 * return null after logging any failure. The string methods encode text and keys with the platform
 * default charset and pass them through encryptString or decryptWithKeyString. They convert with
 * URL-safe, unwrapped Base64, or through ByteUtil.toHex and hexToBytes. generateKey draws new
 * 128-bit keys from one KeyGenerator set up when the class loads. sortAndHash stands apart: it
 * reorders the characters of its input plus a suffix and hashes them through DigestUtils.
 */
package com.xiaomi.onetrack.config;

import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.ByteUtil;
import com.xiaomi.onetrack.util.Logger2;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class SymmetricCrypto {
    private static final String RESERVED_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 106);
    private static final String RESERVED_VALUE = HexDecryptUtils.decrypt(new byte[]{}, 173);
    /**
     * Shared by every generateKey call; it stays null if the static initializer fails.
     */
    private static KeyGenerator keyGenerator = null;
    private static final String RESERVED_LABEL = Base64DecryptUtils.decrypt(new byte[]{}, 69);

    static {
        try {
            keyGenerator = KeyGenerator.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 63));
            // The size is given in bits, so each generated key is 128 bits long.
            keyGenerator.init(128);
        } catch (Exception e) {
            Logger2.log(Logger2.buildTag(Base64DecryptUtils.decrypt(new byte[]{}, 144)), HexDecryptUtils.decrypt(new byte[]{}, 187), e);
        }
    }

    public static byte[] generateKey() {
        // Returns the key's encoded bytes. If the static setup failed, keyGenerator is null and
        // this call throws NullPointerException.
        return keyGenerator.generateKey().getEncoded();
    }

    /**
     * The key string becomes raw key bytes through the default charset and is not parsed as hex or
     * Base64. A null key makes SecretKeySpec throw, and the catch turns that into a null result.
     */
    private static byte[] decryptWithKeyString(byte[] data, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(toBytes(key), Base64DecryptUtils.decrypt(new byte[]{}, 125));
            Cipher instance = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 141));
            instance.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return instance.doFinal(data);
        } catch (Exception e) {
            Logger2.log(Logger2.buildTag(HexDecryptUtils.decrypt(new byte[]{}, 84)), HexDecryptUtils.decrypt(new byte[]{}, 86), e);
            return null;
        }
    }

    /**
     * Returns null after logging when the key, the padding or the data do not suit the cipher. The
     * second log line records the data and key lengths.
     */
    public static byte[] decrypt(byte[] data, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, HexDecryptUtils.decrypt(new byte[]{}, 27));
            Cipher instance = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 45));
            instance.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return instance.doFinal(data);
        } catch (Exception e) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 97), HexDecryptUtils.decrypt(new byte[]{}, 158), e);
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 118), HexDecryptUtils.decrypt(new byte[]{}, 53) + data.length + Base64DecryptUtils.decrypt(new byte[]{}, 101) + key.length);
            return null;
        }
    }

    private static byte[] encryptString(String text, String key) {
        // Both the text and the key go through the default charset, so the key string must encode
        // to a byte length the cipher accepts.
        return encrypt(text.getBytes(), key.getBytes());
    }

    private static byte[] toBytes(String text) {
        if (text != null) {
            return text.getBytes();
        }
        return null;
    }

    /**
     * Null or empty input gives null. Each pair of hex digits becomes one byte: for "1f", 1*16 +
     * 15 = 31. An odd trailing digit is ignored because the loop runs hex.length() / 2 times. A
     * non-hex character throws NumberFormatException, which decryptFromHex does not catch.
     */
    private static byte[] hexToBytes(String hex) {
        if (hex == null || hex.length() < 1) {
            return null;
        }
        byte[] result = new byte[(hex.length() / 2)];
        int i = 0;
        while (i < hex.length() / 2) {
            int high = i * 2;
            int low = high + 1;
            // Each pair parses to 0..255, and the cast to byte maps values above 127 to negatives,
            // so "ff" becomes -1.
            result[i] = (byte) ((Integer.parseInt(hex.substring(high, low), 16) * 16) + Integer.parseInt(hex.substring(low, high + 2), 16));
            i++;
        }
        return result;
    }

    /**
     * Returns null rather than throwing when the key or the data are rejected, so the string
     * wrappers then receive null to encode.
     */
    public static byte[] encrypt(byte[] data, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, HexDecryptUtils.decrypt(new byte[]{}, 119));
            Cipher instance = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 125));
            instance.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            return instance.doFinal(data);
        } catch (Exception e) {
            Logger2.log(Logger2.buildTag(Base64DecryptUtils.decrypt(new byte[]{}, 12)), HexDecryptUtils.decrypt(new byte[]{}, 139), e);
            return null;
        }
    }

    public static String decryptFromHex(String hex, String key) {
        byte[] decrypted = decryptWithKeyString(hexToBytes(hex), key);
        // Decrypted bytes become a String through the default charset; a null from decryption is
        // returned as null.
        return decrypted == null ? null : new String(decrypted);
    }

    public static String decryptFromBase64(String encoded, String key) {
        // Flag 10 is Base64.URL_SAFE (8) plus Base64.NO_WRAP (2), the same flags encryptToBase64
        // uses.
        byte[] decrypted = decryptWithKeyString(Base64.decode(encoded, 10), key);
        return decrypted == null ? null : new String(decrypted);
    }

    public static String encryptToBase64(String text, String key) {
        return Base64.encodeToString(encryptString(text, key), 10);
    }

    public static String encryptToHex(String text, String key) {
        return ByteUtil.toHex(encryptString(text, key));
    }

    /**
     * result is never reassigned, so any exception is logged and an empty string is returned.
     */
    public static String sortAndHash(String text) {
        String result = "";
        try {
            // Reading KeyStoreHelper.emptyString runs that class's static setup on first use.
            String salted = text + KeyStoreHelper.emptyString;
            char[] charArray = salted.toCharArray();
            // reorders the characters by swapping before hashing
            for (int i = 0; i < charArray.length; i++) {
                int j = 0;
                while (j < charArray.length - 1) {
                    // For each position i, j scans from 0 to length-2 and the two characters swap
                    // whenever charArray[i] is smaller than charArray[j]. On "ba", i=0 swaps
                    // nothing, and i=1 with j=0 swaps to give "ab".
                    if (charArray[i] < charArray[j]) {
                        char c = charArray[i];
                        charArray[i] = charArray[j];
                        charArray[j] = c;
                    }
                    j++;
                }
            }
            // Hashed by DigestUtils.hashString, which goes on to formattedDigestHex and so returns
            // lowercase text, or an empty string if hashing fails.
            return DigestUtils.hashString(new String(charArray));
        } catch (Exception e) {
            Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 243), result + HexDecryptUtils.decrypt(new byte[]{}, 221));
            return result;
        }
    }
}
