/*
 * Encrypts short byte arrays with an RSA public key, either one built into the code as Base64 text
 * or one passed in as X.509-encoded bytes. Both encrypt methods catch every exception, log it, and
 * return null instead of throwing, so callers must check the result. The key factory for the
 * built-in key is chosen by platform version.
 */
package com.xiaomi.onetrack.config;

import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密工具类
 */
public class RsaUtil {
    public static final String TAG = null;
    private static final String KEY_PREFIX = null;
    private static final String KEY_SUFFIX = null;
    private static final String SEPARATOR = null;
    private static final String DEFAULT_VALUE = null;

    /**
     * 使用内置公钥加密
     */
    public static byte[] encryptWithEmbeddedKey(byte[] data) throws Exception {
        byte[] encryptedData = null;
        try {
            RSAPublicKey publicKey = parsePublicKeyFromBase64(Base64DecryptUtils.decrypt(new byte[]{}, 31));
            // Unlike encryptWithKey, the transformation is requested from a named provider.
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 214), HexDecryptUtils.decrypt(new byte[]{}, 25));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // RSA encrypts a single block, so data must fit within the key size minus padding
            // overhead; otherwise doFinal throws and null is returned.
            encryptedData = cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.error(Logger2.makeTag(Base64DecryptUtils.decrypt(new byte[]{}, 231)), HexDecryptUtils.decrypt(new byte[]{}, 151), e);
        }
        return encryptedData;
    }


    /**
     * 解析公钥
     */
    private static RSAPublicKey parsePublicKey(byte[] keyBytes) throws Exception {
        KeyFactory keyFactory = KeyFactory.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 235));
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        return (RSAPublicKey) keyFactory.generatePublic(keySpec);
    }
    /**
     * 使用给定公钥加密
     */
    public static byte[] encryptWithKey(byte[] keyBytes, byte[] data) {
        byte[] encryptedData = null;
        try {
            RSAPublicKey publicKey = parsePublicKey(keyBytes);
            // Uses the default provider lookup for the transformation.
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 19));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            encryptedData = cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 255), Base64DecryptUtils.decrypt(new byte[]{}, 95), e);
        }
        return encryptedData;
    }
    /**
     * 解析BASE64格式的公钥，Android P 以下显式指定提供者
     */
    private static RSAPublicKey parsePublicKeyFromBase64(String base64Key) throws Exception {
        KeyFactory keyFactory;
        // On Android P and later the factory comes from the default lookup; older releases name a
        // provider explicitly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            keyFactory = KeyFactory.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 66));
        } else {
            keyFactory = KeyFactory.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 238), Base64DecryptUtils.decrypt(new byte[]{}, 9));
        }
        // Throws if the decoded bytes are not a valid X.509 public key encoding;
        // encryptWithEmbeddedKey then logs the error and returns null.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64Codec.decode(base64Key));
        return (RSAPublicKey) keyFactory.generatePublic(keySpec);
    }
}
