/*
 * Encrypts and decrypts short strings with an asymmetric key pair held in a platform KeyStore,
 * generating the pair when its alias is missing. Both public methods load the key store, call
 * ensureKeyExists and then run a Cipher. Encryption uses the public key from the stored
 * certificate and returns Base64 text; decryption uses the private key and turns Base64 input back
 * into a string. ensureKeyExists picks a generation path by API level: KeyPairGeneratorSpec for
 * levels 18 to 22 and reflective builder calls from 23 on. The class also exposes emptyString,
 * decoded once at class load, which SymmetricCrypto appends to its input before hashing.
 */
package com.xiaomi.onetrack.config;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

public class KeyStoreHelper {
    private static final String RESERVED_VALUE = HexDecryptUtils.decrypt(new byte[]{}, 23);
    private static final String RESERVED_LABEL = HexDecryptUtils.decrypt(new byte[]{}, 88);
    private static final String RESERVED_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 54);
    private static final String RESERVED_TAG = HexDecryptUtils.decrypt(new byte[]{}, 196);
    /**
     * Decoded once when the class loads; SymmetricCrypto.sortAndHash reads it and appends it to
     * its input.
     */
    public static final String emptyString = decodeEmptyString();

    private static String decodeEmptyString() {
        byte[] data = {};
        String result = "";
        try {
            // If the charset name is not supported, the exception is logged and result keeps its
            // initial value, so class loading does not fail.
            result = new String(data, HexDecryptUtils.decrypt(new byte[]{}, 42));
        } catch (Exception e) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 116), e.getMessage());
        }
        return result;
    }

    /**
     * Synchronized on the class, like decryptWithKeyStore, so the alias check and key generation
     * never run in two threads at once. Returns null instead of throwing when no certificate is
     * found under the alias, for example when key creation was skipped or failed silently. Cipher
     * and encoding errors propagate to the caller.
     */
    public static synchronized String encryptWithKeyStore(Context context, String text) throws Exception {
        Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 46));
        KeyStore keyStore = KeyStore.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 249));
        // load(null) initializes a key store that needs no input stream; without it,
        // getCertificate and getKey throw KeyStoreException.
        keyStore.load(null);
        ensureKeyExists(context, keyStore);
        Certificate certificate = keyStore.getCertificate(HexDecryptUtils.decrypt(new byte[]{}, 9));
        if (certificate == null) {
            return null;
        }
        // Mode 1 is Cipher.ENCRYPT_MODE, and only the public half of the pair is needed to
        // encrypt.
        cipher.init(1, certificate.getPublicKey());
        // Flag 0 is Base64.DEFAULT, which wraps lines; decryptWithKeyStore decodes with the same
        // flag.
        return Base64.encodeToString(cipher.doFinal(text.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 175))), 0);
    }

    /**
     * Inverse of encryptWithKeyStore: the input must be Base64 text made with the same key pair. A
     * missing key, bad padding or bad Base64 surfaces as an exception rather than a null result.
     */
    public static synchronized String decryptWithKeyStore(Context context, String encoded) throws Exception {
        Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 75));
        KeyStore keyStore = KeyStore.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 135));
        keyStore.load(null);
        ensureKeyExists(context, keyStore);
        // Mode 2 is Cipher.DECRYPT_MODE. The key is fetched with a null password, and the cast
        // assumes the entry holds a PrivateKey.
        cipher.init(2, (PrivateKey) keyStore.getKey(HexDecryptUtils.decrypt(new byte[]{}, 239), null));
        return new String(cipher.doFinal(Base64.decode(encoded, 0)), Base64DecryptUtils.decrypt(new byte[]{}, 194));
    }

    /**
     * Generates only when the alias is missing, so repeated calls reuse one pair. Below API level
     * 18 nothing is generated.
     */
    private static void ensureKeyExists(Context context, KeyStore keyStore) {
        try {
            if (!keyStore.containsAlias(Base64DecryptUtils.decrypt(new byte[]{}, 109))) {
                int i = Build.VERSION.SDK_INT;
                if (i >= 18) {
                    if (i < 23) {
                        createKeyPairPreM(context);
                    } else {
                        createKeyPairViaReflection();
                    }
                }
            }
        } catch (Throwable throwable) {
            // Any Throwable, including reflection and linkage errors, is logged and swallowed, so
            // callers only see the failure later, when the key is looked up or used.
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 160), HexDecryptUtils.decrypt(new byte[]{}, 2), throwable);
        }
    }

    @TargetApi(18)
    private static void createKeyPairPreM(Context context) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        GregorianCalendar start = new GregorianCalendar();
        GregorianCalendar end = new GregorianCalendar();
        // Field 1 is Calendar.YEAR, so the certificate is valid from now until one year from now;
        // the serial number is fixed at 1337.
        end.add(1, 1);
        android.security.KeyPairGeneratorSpec spec = new android.security.KeyPairGeneratorSpec.Builder(context).setAlias(Base64DecryptUtils.decrypt(new byte[]{}, 160)).setSubject(new X500Principal(Base64DecryptUtils.decrypt(new byte[]{}, 176))).setSerialNumber(BigInteger.valueOf(1337)).setStartDate(start.getTime()).setEndDate(end.getTime()).build();
        // getInstance takes an algorithm name and a provider name. The pair returned by
        // generateKeyPair is discarded, so later calls depend on the stored entry.
        KeyPairGenerator instance = KeyPairGenerator.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 8), HexDecryptUtils.decrypt(new byte[]{}, 9));
        instance.initialize(spec);
        instance.generateKeyPair();
    }

    // builds the key parameters through reflection and generates the key pair with them
    private static void createKeyPairViaReflection() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        // A missing class throws ClassNotFoundException, which reaches the catch in
        // ensureKeyExists, as does every other exception below.
        Class<?> builderClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 156));
        if (builderClass != null) {
            // The builder is created through its public constructor that takes a String and an
            // int.
            Constructor<?> constructor = builderClass.getConstructor(String.class, Integer.TYPE);
            Class<?> constantsClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 157));
            int firstFlag = constantsClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 36)).getInt(null);
            int secondFlag = constantsClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 211)).getInt(null);
            // The int argument is the bitwise OR of the two static int fields read above, so both
            // flags are set together; values 1 and 2, for instance, would give 3.
            Object builder = constructor.newInstance(HexDecryptUtils.decrypt(new byte[]{}, 166), Integer.valueOf(firstFlag | secondFlag));
            // Each setter takes a String[] built from static String fields of the constants class,
            // read with get(null) because they are static. The first setter receives two values
            // and the second receives one.
            builderClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 227), String[].class).invoke(builder, new Object[]{new String[]{(String) constantsClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 156)).get(null), (String) constantsClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 49)).get(null)}});
            builderClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 246), String[].class).invoke(builder, new Object[]{new String[]{(String) constantsClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 242)).get(null)}});
            // A no-argument method on the builder returns the finished parameter object, which is
            // later passed as an AlgorithmParameterSpec.
            Object spec = builderClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 26), new Class[0]).invoke(builder, new Object[0]);
            Class<?> generatorClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 121));
            if (generatorClass != null) {
                // The factory method is static, hence invoke(null, ...), and it takes two strings.
                KeyPairGenerator generator = (KeyPairGenerator) generatorClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 209), String.class, String.class).invoke(null, Base64DecryptUtils.decrypt(new byte[]{}, 243), Base64DecryptUtils.decrypt(new byte[]{}, 184));
                // initialize must run before generateKeyPair so that the builder's parameters
                // apply to the generated pair.
                generatorClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 238), AlgorithmParameterSpec.class).invoke(generator, spec);
                generator.generateKeyPair();
            }
        }
    }
}
