/*
 * Supplies a pair of tokens read from a remote configuration, which it keeps in memory and in an
 * encrypted local cache. getTokens calls getOrLoadConfig, which tries the in-memory copy first,
 * then the stored cache decrypted through the key store, and only then fetchConfig. fetchConfig
 * sends a fresh symmetric key wrapped with the embedded RSA public key, decrypts the reply with
 * that key, and saves the result in memory and, re-encrypted, in the cache. Any failure falls back
 * to the in-memory copy, which may be null.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.http.HttpClient;
import com.xiaomi.onetrack.util.AppUtil;
import com.xiaomi.onetrack.util.FeatureUtil;
import com.xiaomi.onetrack.util.IdentityProvider;
import com.xiaomi.onetrack.util.Logger2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 配置管理类
 */
public class ConfigManager {
    private static final String CONFIG_KEY = HexDecryptUtils.decrypt(new byte[]{}, 197);
    private static final String CONFIG_NAME = HexDecryptUtils.decrypt(new byte[]{}, 222);
    private static final String CONFIG_FILE = HexDecryptUtils.decrypt(new byte[]{}, 239);
    private static final String CONFIG_TAG = HexDecryptUtils.decrypt(new byte[]{}, 33);
    /**
     * Returned by fetchConfig when the feature check is on; it holds no keys, so getTokens then
     * gives two empty strings.
     */
    public static final JSONObject EMPTY_CONFIG = new JSONObject();

    /**
     * Null until the cache is read or a fetch succeeds; every failed fetch step returns it
     * unchanged.
     */
    private JSONObject cachedConfig;
    /**
     * Both slots are rewritten on each getTokens call, and the same array object goes to every
     * caller.
     */
    private String[] tokens;
    private Context context;



    private ConfigManager(){
        cachedConfig = null;
        tokens = new String[2];
        context = AppContext.getContext();
    }

    public static ConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public synchronized String[] getTokens() {
        JSONObject config = getOrLoadConfig();
        // A null config gives an empty string, and so does a config without the key, because
        // optString returns an empty string for a missing key.
        tokens[0] = config != null? config.optString(HexDecryptUtils.decrypt(new byte[]{}, 82)) : "";
        tokens[1] = config != null? config.optString(Base64DecryptUtils.decrypt(new byte[]{}, 221)) : "";
        logTokenStatus();
        return tokens;
    }

    private void logTokenStatus() {
        if (Logger2.debugEnabled){
            if (TextUtils.isEmpty(tokens[0]) || TextUtils.isEmpty(tokens[1])){
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 47), Base64DecryptUtils.decrypt(new byte[]{}, 94));
            }else {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 228), HexDecryptUtils.decrypt(new byte[]{}, 162));
            }
        }
    }

    private JSONObject getOrLoadConfig() {
        JSONObject config = cachedConfig;
        if (config == null) {
            config = loadCachedConfig();
            if (config != null) {
                cachedConfig = config;
            }
        }

        // Reached only when memory and the stored cache are both empty or unreadable; a successful
        // fetch fills cachedConfig, so later calls stop at the first check.
        if (config == null) {
            config = fetchConfig();
        }
        return config;
    }


    /**
     * 加载缓存配置
     */
    private JSONObject loadCachedConfig() {
        try {
            String encryptedConfig = AppUtil.getConfigCache();
            if (TextUtils.isEmpty(encryptedConfig)) {
                return null;
            }
            String decryptedConfig = KeyStoreHelper.decryptWithKeyStore(context, encryptedConfig);
            return new JSONObject(decryptedConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 拉取配置
     */
    public JSONObject fetchConfig() {
        try {
            if (FeatureUtil.isEnabled(Base64DecryptUtils.decrypt(new byte[]{}, 95))) {
                return EMPTY_CONFIG;
            }
            // A new key is made for each fetch, and the same accessKey must be kept to decrypt the
            // reply below.
            byte[] accessKey = SymmetricCrypto.generateKey();
            byte[] encryptedData = RsaUtil.encryptWithEmbeddedKey(accessKey);
            String base64Data = Base64Codec.encode(encryptedData);

            Map<String, String> params = new HashMap<>();
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 174), base64Data);

            String response = HttpClient.post(IdentityProvider.getInstance().getConfigUrl(), params, true);
            if (TextUtils.isEmpty(response)) {
                return cachedConfig;
            }

            JSONObject jsonResponse = new JSONObject(response);
            int code = jsonResponse.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 175));
            JSONObject data = jsonResponse.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 37));
            // A nonzero code or a missing data object keeps the old state; for example, a reply
            // with code 1 returns the current cachedConfig, which may be null.
            if (code != 0 || data == null) {
                return cachedConfig;
            }

            String encryptedConfig = data.optString(Base64DecryptUtils.decrypt(new byte[]{}, 113));
            String lastUpdateTime = data.optString(HexDecryptUtils.decrypt(new byte[]{}, 183));
            if (TextUtils.isEmpty(encryptedConfig) || TextUtils.isEmpty(lastUpdateTime)) {
                return cachedConfig;
            }
            encryptedData = Base64Codec.decode(encryptedConfig);
            byte[] decryptedData = SymmetricCrypto.decrypt(encryptedData, accessKey);
            // The decrypted bytes are stored as Base64 text so they fit in a JSON string value.
            String decryptedConfig = Base64Codec.encode(decryptedData);
            JSONObject config = new JSONObject();
            config.put(HexDecryptUtils.decrypt(new byte[]{}, 205), decryptedConfig);
            config.put(Base64DecryptUtils.decrypt(new byte[]{}, 54), lastUpdateTime);

            // Memory is set before saving, so if key store encryption throws, the catch still
            // returns this new config while the stored cache keeps its old value.
            cachedConfig = config;

            String encryptedCache = KeyStoreHelper.encryptWithKeyStore(context, config.toString());
            AppUtil.setConfigCache(encryptedCache);
            AppUtil.setConfigUpdateTime(System.currentTimeMillis());
        } catch (Exception e) {
            String message = HexDecryptUtils.decrypt(new byte[]{}, 149) + e.toString();
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 70), message);
        }
        return cachedConfig;
    }

    public static final class InstanceHolder {
        /**
         * Built when the holder class is first used, which the JVM does once, so getInstance needs
         * no lock.
         */
        private static final ConfigManager INSTANCE = new ConfigManager();

        private InstanceHolder() {}

        public static ConfigManager getInstance() {
            return INSTANCE;
        }
    }
}
