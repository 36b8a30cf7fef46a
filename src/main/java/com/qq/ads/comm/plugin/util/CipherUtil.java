/*
 * Groups encryption, decryption, compression, encoding and random-byte helpers. Each method
 * forwards to gdtadv.getobjresult with its own id (225 to 233) and, where there is input, the
 * input array, then casts the returned object to its declared type. The static fields hold a
 * two-byte prefix, a formatted tag string, a key decoded from Base64 when the class loads, and two
 * Cipher slots that start null.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import javax.crypto.Cipher;

import yaq.gdtadv;

public class CipherUtil {
    public static final byte prefixBytes[] = new byte[] {91, -62};
    public static final String formatTag = String.format(HexDecryptUtils.decrypt(new byte[] {}, 176), HexDecryptUtils.decrypt(new byte[] {}, 255));
    /**
     * Decoded once during static initialisation; Base64.decode throws IllegalArgumentException on
     * malformed input, which would make class loading fail.
     */
    public static final byte defaultKey[] = Base64.decode(Base64DecryptUtils.decrypt(new byte[] {}, 131), Base64.DEFAULT);
    public static Cipher encryptCipher = null;
    public static Cipher decryptCipher = null;

    public static Cipher createEncryptCipher() throws CryptoException {
        return (Cipher)gdtadv.getobjresult(225,1);
    }

    public static byte[] encrypt(byte adData[]) throws CryptoException {
        // The input is wrapped in an Object[] as the argument list; methods with no input pass
        // only the id and 1.
        return (byte[])gdtadv.getobjresult(226,1,new Object[]{adData});
    }

    @SuppressLint("TrulyRandom")
    public static Cipher createDecryptCipher() throws CryptoException {
        return (Cipher)gdtadv.getobjresult(227,1);
    }

    public static byte[] decrypt(byte ciphertext[]) throws CryptoException {
        return (byte[])gdtadv.getobjresult(228,1,new Object[]{ciphertext});
    }

    public static byte[] generateRandomBytes() {
        return (byte[])gdtadv.getobjresult(229,1);
    }

    public static byte[] decompress(byte rawData[]) throws CompressionException {
        return (byte[])gdtadv.getobjresult(230,1,new Object[]{rawData});
    }

    @TargetApi(9)
    public static byte[] compress(byte rawData[]) throws CompressionException {
        return (byte[])gdtadv.getobjresult(231,1,new Object[]{rawData});
    }

    public static byte[] encodeBytes(byte decrypted[]) {
        return (byte[])gdtadv.getobjresult(232,1,new Object[]{decrypted});
    }

    public static byte[] decodeBytes(byte encrypted[]) {
        return (byte[])gdtadv.getobjresult(233,1,new Object[]{encrypted});
    }

    /**
     * A separate checked type lets callers tell crypto failures apart from compression failures,
     * each carrying a message and a cause.
     */
    public static class CryptoException extends Exception {

        public CryptoException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }
    }

    public static class CompressionException extends Exception {

        public CompressionException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }
    }
}
