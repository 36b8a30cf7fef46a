/*
 * Checks a Base64 signature against an expected digest by decrypting it with a built-in public key
 * and comparing the text. The single instance is created lazily through InstanceHolder; its
 * constructor parses the key once and records success in keyLoaded. verify decrypts and compares,
 * and verifyHashed digests the raw data first and then calls verify.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.util.DigestUtil;
import com.qq.e.comm.util.GDTLogger;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class SignatureVerifier {

    public static final byte[] emptyBytes = new byte[0];
    /**
     * Class initialization runs the constructor once, on the first getInstance call, under the
     * JVM's class-initialization locking.
     */
    public static final class InstanceHolder {
        public static final SignatureVerifier instance = new SignatureVerifier();
    }
    
    public static SignatureVerifier getInstance() {
        return InstanceHolder.instance;
    }
    
    public final boolean keyLoaded;
    
    public PublicKey publicKey;
    
    /**
     * Any failure while parsing, including the wrapped exceptions from parsePublicKey, leaves
     * publicKey null and keyLoaded false.
     */
    public SignatureVerifier() {
        boolean isRsaKeyValid;
        try {
            this.publicKey = parsePublicKey(HexDecryptUtils.decrypt(new byte[]{}, 81));
            isRsaKeyValid = true;

        } catch (Throwable e) {
            isRsaKeyValid = false;
        }
        keyLoaded = isRsaKeyValid;

    }
    
    /**
     * Decodes the Base64 signature, decrypts it with the public key and returns the plaintext
     * trimmed of surrounding whitespace. A missing key, or any failure in cipher setup or
     * decryption, yields null.
     */
    private String decrypt(String decryStr) {
        if (publicKey == null) {
            return null;
        }
        byte[] decoded = Base64.decode(decryStr, Base64.DEFAULT);
        try {
            Cipher cipher = Cipher.getInstance(new String(emptyBytes, Base64DecryptUtils.decrypt(new byte[]{}, 74)));
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            byte[] data = cipher.doFinal(decoded);
            return new String(data, Base64DecryptUtils.decrypt(new byte[]{}, 167)).trim();
        } catch (Throwable e) {
            GDTLogger.d(Base64DecryptUtils.decrypt(new byte[]{}, 94));
        }
        return null;
    }
    
    /**
     * Reads Base64 text as an X.509-encoded key. The three listed exceptions are rethrown as plain
     * Exception with fixed messages; any other exception passes through unchanged.
     */
    private PublicKey parsePublicKey(String rsaPubKeyNFNB) throws Exception {
        try {
            byte[] decoded = Base64.decode(rsaPubKeyNFNB, Base64.DEFAULT);
            KeyFactory factory = KeyFactory
                    .getInstance(HexDecryptUtils.decrypt(new byte[]{}, 95));
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decoded);
            return factory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 188));
        } catch (InvalidKeySpecException e) {
            throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 50));
        } catch (NullPointerException e) {
            throw new Exception(Base64DecryptUtils.decrypt(new byte[]{}, 8));
        }
    }
    
    public boolean verify(String signNFNB, String dataMD5) {
        // An empty or null digest is rejected before any decryption.
        boolean ok = !TextUtils.isEmpty(dataMD5);
        if (ok && keyLoaded) {
            String decry = decrypt(signNFNB);
            // A null result from decrypt never equals the non-empty digest, so a failed decryption
            // gives false.
            ok = dataMD5.equals(decry);
            GDTLogger.d(HexDecryptUtils.decrypt(new byte[]{}, 184) + ok
                    + HexDecryptUtils.decrypt(new byte[]{}, 37)
                    + dataMD5
                    + Base64DecryptUtils.decrypt(new byte[]{}, 45) + decry);
        }
        return ok;
    }
    
    /**
     * @param dataColumus 需要一个字符串，自动会进行 md5 操作，然后执行签名的验证 
     */
    public boolean verifyHashed(String sign1, String dataColumus) {
        return verify(sign1, DigestUtil.getStringDigest(dataColumus));
    }
}
