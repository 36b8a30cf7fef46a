/*
 * Keeps process-wide analytics state in one lazily created instance: an event parameter map and a
 * session parameter map, each mirrored into MmkvStore as a JSON string, plus two fields filled by
 * an asynchronous remote config request. Settings such as the server URL, intervals, retry count,
 * a flag and the app key are read from MmkvStore, with a fallback when no value is stored.
 * sendEvent normalises caller parameters and forwards one or more composed event names to
 * AnalyticsManager. readAsset, gunzip and AesHelper are chained by loadAssetConfig to turn a
 * bundled asset into a decrypted string.
 */
package analytics.prefs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;
import com.umeng.commonsdk.UMConfigure;

import analytics.config.AnalyticsManager;
import analytics.constants.SdkConstants;
import app.timing.SessionTimer;
import app.ads.sdk.AdManager;
import app.ads.sdk.Reporter;
import app.asset.loader.AesHelper;
import app.asset.loader.AssetUtils;
import app.asset.loader.DebugLog;
import app.asset.loader.HashUtils;
import app.asset.loader.MmkvStore;
import app.asset.loader.NtpTimeSync;
import app.http.client.HttpClientManager;
import app.http.client.HttpRequestHelper;
import app.http.client.HttpResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public class SdkConfig {

    /**
     * Set by getInstance on first use; it is public, so other code can also read or replace it
     * directly.
     */
    public static SdkConfig instance = null;
    /**
     * Filled by loadEventParams and restoreEventParams from JSON, and written back as JSON by
     * saveEventParams; entries are added or overwritten here but never removed.
     */
    public HashMap<String, Object> eventParams;
    /**
     * Merged from storage by loadSessionParams, but setSessionParams replaces its whole content
     * before persisting it.
     */
    public HashMap<String, Object> sessionParams;


    /**
     * Written only inside the fetchRemoteConfig callback, so it stays empty until a response has
     * been parsed.
     */
    public String remoteConfigId = "";
    public String remoteToken = "";

    public SdkConfig() {
        eventParams = new HashMap<String, Object>();
        sessionParams = new HashMap<String, Object>();
    }

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static SdkConfig getInstance() {
        if (instance == null) {
            instance = new SdkConfig();
        }
        return instance;
    }

    // Returns the bytes read so far (or null) when decompression fails; every failure stage logs its own tag.
    public static byte[] gunzip(byte[] data) {
        ByteArrayInputStream byteArrayInputStream = null;
        GZIPInputStream gzipInputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        byte[] result = null;
        try {
            byteArrayInputStream = new ByteArrayInputStream(data);
            gzipInputStream = new GZIPInputStream(byteArrayInputStream);
            byte[] buffer = new byte[1024];
            int offset = -1;
            byteArrayOutputStream = new ByteArrayOutputStream();
            // Copies 1024-byte chunks until read returns -1 at end of stream, writing only the
            // count actually read in each chunk.
            while ((offset = gzipInputStream.read(buffer, 0, buffer.length)) != -1) {
                byteArrayOutputStream.write(buffer, 0, offset);
            }
            result = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.flush();
        } catch (Throwable e) {
            try {
                e.printStackTrace();
                DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 244),
                        Base64DecryptUtils.decrypt(new byte[]{}, 112) + e);
            } catch (Throwable logError) {
                try {
                    if (byteArrayOutputStream != null) {
                        byteArrayOutputStream.close();
                    }
                    if (gzipInputStream != null) {
                        gzipInputStream.close();
                    }
                    if (byteArrayInputStream != null) {
                        byteArrayInputStream.close();
                    }
                } catch (Throwable closeError) {
                    closeError.printStackTrace();
                    DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 167),
                            Base64DecryptUtils.decrypt(new byte[]{}, 182) + closeError);
                }
                throw logError;
            }
            try {
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
                if (gzipInputStream != null) {
                    gzipInputStream.close();
                }
                if (byteArrayInputStream != null) {
                    byteArrayInputStream.close();
                }
            } catch (Throwable closeError) {
                closeError.printStackTrace();
                DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 220),
                        Base64DecryptUtils.decrypt(new byte[]{}, 251) + closeError);
            }
            return result;
        }
        // On the success path all three streams exist, so they are closed without null checks; a
        // close error is only logged and the decompressed bytes are still returned.
        try {
            byteArrayOutputStream.close();
            gzipInputStream.close();
            byteArrayInputStream.close();
        } catch (Throwable e) {
            e.printStackTrace();
            DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 80),
                    HexDecryptUtils.decrypt(new byte[]{}, 122) + e);
        }
        return result;
    }

    /**
     * Builds a fresh parameter map from customParams, then tracks either the raw eventName or
     * composite names. Composite names are used only when eventName matches one of six names and
     * the matched suffix is non-empty.
     */
    public void sendEvent(String eventName, HashMap<String, String> customParams) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        String eventNameParam = "";

        // Known event names get a suffix; any other event is tracked under its own name
        if (eventName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 146))) {
            eventNameParam = HexDecryptUtils.decrypt(new byte[]{}, 144);
        } else if (eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 9))) {
            eventNameParam = HexDecryptUtils.decrypt(new byte[]{}, 0);
        } else if (eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 243))) {
            eventNameParam = Base64DecryptUtils.decrypt(new byte[]{}, 69);
        } else if (eventName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 54))) {
            eventNameParam = Base64DecryptUtils.decrypt(new byte[]{}, 252);
        } else if (eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 121))) {
            eventNameParam = HexDecryptUtils.decrypt(new byte[]{}, 133);
        } else if (eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 109))) {
            eventNameParam = HexDecryptUtils.decrypt(new byte[]{}, 9);
        }

        // Copies every entry except one skipped key. Keys containing a given substring with a
        // non-empty value are stored as Integer when they parse; for example "12" becomes 12,
        // while "12a" fails to parse and stays the string "12a".
        for (String key : customParams.keySet()) {
            if (Base64DecryptUtils.decrypt(new byte[]{}, 90).equals(key)) {
                continue;
            }
            String value = customParams.get(key);
            if (key.contains(Base64DecryptUtils.decrypt(new byte[]{}, 4)) && !TextUtils.isEmpty(value)) {
                try {
                    params.put(key, Integer.valueOf(value));
                } catch (Exception e) {
                    params.put(key, value);
                }
            } else {
                params.put(key, value);
            }
        }

        // For three of the names an extra event is tracked whose name embeds a customParams value,
        // and then every matched event also sends one further composite name. A single call can
        // therefore produce two trackEvent calls that share the same params map.
        if (eventNameParam.length() > 0) {
            if (eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 118))
                    || eventName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 50))
                    || eventName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 68))) {
                String subName = HexDecryptUtils.decrypt(new byte[]{}, 123)
                        + customParams.get(HexDecryptUtils.decrypt(new byte[]{}, 222))
                        + Base64DecryptUtils.decrypt(new byte[]{}, 24) + eventNameParam;
                AnalyticsManager.getInstance().trackEvent(subName, params);
            }
            // Taken from customParams but replaced by a fixed string when the suffix contains a
            // given substring. customParams.get can return null, which string concatenation turns
            // into the text "null" inside the event name.
            String isRegParam = customParams.get(HexDecryptUtils.decrypt(new byte[]{}, 86));
            if (eventNameParam.contains(Base64DecryptUtils.decrypt(new byte[]{}, 33))) {
                isRegParam = HexDecryptUtils.decrypt(new byte[]{}, 235);
            }
            String lastEventName = HexDecryptUtils.decrypt(new byte[]{}, 8)
                    + customParams.get(HexDecryptUtils.decrypt(new byte[]{}, 121))
                    + HexDecryptUtils.decrypt(new byte[]{}, 147) + isRegParam
                    + HexDecryptUtils.decrypt(new byte[]{}, 25) + eventNameParam;
            AnalyticsManager.getInstance().trackEvent(lastEventName, params);
        } else {
            AnalyticsManager.getInstance().trackEvent(eventName, params);
        }
    }

    /**
     * Adds defaultValue to the stored int, starting from 0 when the key is absent; with 3 stored
     * and defaultValue 2 it stores and returns 5. The synchronized keyword only covers callers of
     * this method on this instance.
     */
    public synchronized int incrementInt(String key, int defaultValue) {
        int value = MmkvStore.getInt(key, 0);
        value += defaultValue;
        MmkvStore.putInt(key, value);
        return value;
    }

    /**
     * An empty map writes nothing, so any JSON stored earlier stays in place.
     */
    public void saveEventParams() {
        if (eventParams != null && eventParams.size() > 0) {
            JSONObject jsonObject = new JSONObject(eventParams);
            MmkvStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 184), jsonObject.toString());
        }
    }

    /**
     * A stored non-empty URL wins; a missing or empty value falls back to
     * SdkConstants.DEFAULT_POST_URL.
     */
    public String getServerUrl() {
        String value = MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 182), "");
        if (TextUtils.isEmpty(value)) {
            return SdkConstants.DEFAULT_POST_URL;
        }
        return value;
    }

    /**
     * Merges the stored JSON into sessionParams, overwriting keys already present and keeping the
     * others. A parse error is logged and leaves the map as it was.
     */
    public void loadSessionParams() {
        try {
            String sessionParam = MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 106), "");
            if (!TextUtils.isEmpty(sessionParam)) {
                DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 89),
                        Base64DecryptUtils.decrypt(new byte[]{}, 230) + sessionParam);
                JSONObject jsonObject = new JSONObject(sessionParam);
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    Object value = jsonObject.get(key);
                    sessionParams.put(key, value);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 145),
                    HexDecryptUtils.decrypt(new byte[]{}, 61) + e);
        }
    }

    /**
     * Returns the empty string when nothing is stored.
     */
    public String getStoredToken() {
        return MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 203), "");
    }

    /**
     * Returns the cached id when one is stored. Otherwise it asks UMConfigure.getUmengZID, returns
     * "" if that is empty, and writes a non-empty result to MmkvStore. Exceptions are swallowed
     * and whatever sessionParam holds at that point is returned.
     */
    public String getUmengId(Context context) {
        String sessionParam = MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 201), "");
        try {
            if (TextUtils.isEmpty(sessionParam)) {
                sessionParam = UMConfigure.getUmengZID(context);
                if (TextUtils.isEmpty(sessionParam)) {
                    return "";
                }
                MmkvStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 230), sessionParam);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return sessionParam;
    }

    /**
     * Uses the device clock, not NtpTimeSync, and writes to a field shared through SessionTimer's
     * singleton.
     */
    public void markStartTime() {
        SessionTimer.getInstance().startTime = System.currentTimeMillis();
    }

    /**
     * Merges the JSON into eventParams and logs each pair. saveEventParams runs even when value is
     * empty, rewriting the existing map; malformed JSON throws first, so nothing is saved.
     */
    public void loadEventParams(String value) {
        DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 214),
                HexDecryptUtils.decrypt(new byte[]{}, 63) + value);
        try {
            if (!TextUtils.isEmpty(value)) {
                JSONObject jsonObject = new JSONObject(value);
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    Object o = jsonObject.get(key);
                    eventParams.put(key, o);
                    DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 86),
                            Base64DecryptUtils.decrypt(new byte[]{}, 125) + key
                            + HexDecryptUtils.decrypt(new byte[]{}, 60) + o);
                }
            }
            saveEventParams();
        } catch (Throwable e) {
            e.printStackTrace();
            DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 108),
                    HexDecryptUtils.decrypt(new byte[]{}, 50) + e);
        }
    }


    public int getRefreshInterval() {
        // 30 is used when no value is stored.
        return MmkvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 8), 30);
    }

    /**
     * Returns null when the asset does not exist or cannot be opened. available() is taken as the
     * full size, and a single read call fills the buffer.
     */
    public byte[] readAsset(String assetName, Context context) {
        byte[] buffer = null;
        if (AssetUtils.assetExists(assetName, context)) {
            try {
                InputStream is = context.getAssets().open(assetName);
                int size = is.available();
                buffer = new byte[size];
                is.read(buffer);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return buffer;
    }

    /**
     * Like saveEventParams, an empty map leaves any earlier stored JSON untouched.
     */
    public void saveSessionParams() {
        if (sessionParams != null && sessionParams.size() > 0) {
            JSONObject jsonObject = new JSONObject(sessionParams);
            MmkvStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 191), jsonObject.toString());
        }
    }


    public boolean isEnabled() {
        // Reads as false when no value is stored.
        return MmkvStore.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 90), false);
    }

    /**
     * Writes under the caller's key exactly as given, in the same store that incrementInt uses, so
     * the two methods can share keys.
     */
    public void saveInt(String dataName, int value) {
        MmkvStore.putInt(dataName, value);
    }

    public int getRetryCount() {
        // 1 is used when no value is stored.
        return MmkvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 132), 1);
    }

    /**
     * The asset name is the hex hash of a value from az. The bytes are gunzipped, decoded with the
     * platform default charset and AES-decrypted from Base64 with token. A missing asset, or any
     * exception in these steps, yields "". For example, gunzip returning null makes new String
     * throw, and that exception is caught.
     */
    public String loadAssetConfig(String token) {
        String fileName = HashUtils.hashToHex(az.OSGBcPgRWxKbXk());
        String value = "";
        String data = "";
        try {
            Context context = AdManager.getInstance().getContext();
            byte[] bytes = readAsset(fileName, context);
            if (bytes != null) {
                byte[] result = gunzip(bytes);
                data = new String(result);
                value = AesHelper.decryptFromBase64(data, token);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 11),
                    HexDecryptUtils.decrypt(new byte[]{}, 54) + t);
        }
        return value;
    }


    public void fetchRemoteConfig() {
        HexDecryptUtils.decrypt(new byte[]{}, 21);
        // The request is asynchronous with a null body. The fields are set later in the callback,
        // so a read right after this call still sees the earlier values.
        HttpClientManager.getInstance().postAsync(HexDecryptUtils.decrypt(new byte[]{}, 216), null, new HttpRequestHelper.ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                if (!TextUtils.isEmpty(response.getContent())) {
                    try {
                        String v = response.getContent();
                        JSONObject jsonObject = new JSONObject(v);
                        // getJSONObject throws when the nested object is missing, so in that case
                        // neither field changes. optString stores "" for a missing key, replacing
                        // any earlier value.
                        JSONObject c = jsonObject.getJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 143));
                        remoteConfigId = c.optString(Base64DecryptUtils.decrypt(new byte[]{}, 125));
                        remoteToken = jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 43));
                    } catch (Exception e) {
                        e.printStackTrace();
                        DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 118),
                                HexDecryptUtils.decrypt(new byte[]{}, 76) + e.getMessage());
                    }
                } else {
                    DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 180),
                            HexDecryptUtils.decrypt(new byte[]{}, 165));
                }
            }
        }, Base64DecryptUtils.decrypt(new byte[]{}, 153));
    }
    public int getUploadInterval() {
        // 60 is used when no value is stored.
        return MmkvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 33), 60);
    }

    /**
     * Merges the stored JSON into eventParams the same way loadSessionParams does for sessions,
     * and does not write anything back.
     */
    public void restoreEventParams() {
        try {
            String eventParam = MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 241), "");
            if (!TextUtils.isEmpty(eventParam)) {
                DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 92),
                        HexDecryptUtils.decrypt(new byte[]{}, 123) + eventParam);
                JSONObject jsonObject = new JSONObject(eventParam);
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    Object value = jsonObject.get(key);
                    eventParams.put(key, value);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 130),
                    Base64DecryptUtils.decrypt(new byte[]{}, 47) + e);
        }
    }

    /**
     * Puts the milliseconds since AnalyticsManager's lastActiveTime, clamped to 0 if that time
     * lies ahead of the NTP clock, and two duration entries. With duration 95 both duration keys
     * get 40 and a marker entry is added; with 25 both get 25 and no marker is added.
     */
    public HashMap<String, Object> buildStatParams(String ecpm, int duration) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        int elapsed = (int) (NtpTimeSync.getInstance().currentDate().getTime() - AnalyticsManager.getInstance().lastActiveTime);
        if (elapsed < 0) {
            elapsed = 0;
        }
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 79), elapsed);
        if (duration == 0) {
            // Seconds since the SDK start time
            int elapsedSeconds = (int) (NtpTimeSync.getInstance().currentDate().getTime() - Reporter.getStartTime()) / 1000;
            duration = elapsedSeconds;
        }
        if (duration > 40) {
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 155), 40);
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 232), 40);
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 17), Base64DecryptUtils.decrypt(new byte[]{}, 177));
        } else {
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 172), duration);
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 10), duration);
        }
        return params;
    }

    /**
     * Replaces the whole session map and persists it. Null or empty input leaves both the map and
     * the stored JSON unchanged.
     */
    public void setSessionParams(Map<String, Object> params) {
        try {
            if (params != null && params.size() > 0) {
                DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 147),
                        HexDecryptUtils.decrypt(new byte[]{}, 171) + params);
                if (sessionParams != null) {
                    sessionParams.clear();
                    sessionParams.putAll(params);
                    saveSessionParams();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 245),
                    Base64DecryptUtils.decrypt(new byte[]{}, 23) + e);
        }
    }

    /**
     * Returns true only when an active network is present and available, and false when the
     * connectivity service is missing. Any exception returns true, so callers carry on as if the
     * device were online.
     */
    public boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 200));
            if (connectivity == null) {
                return false;
            } else {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isAvailable()) {
                    return true;
                }
                return false;
            }

        } catch (Throwable e) {
            e.printStackTrace();
            DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 11),
                    HexDecryptUtils.decrypt(new byte[]{}, 77) + e);
        }
        return true;
    }

    /**
     * Compresses the platform-default-charset bytes and returns null on IOException. The output
     * buffer's initial capacity is the input length. Closing the gzip stream writes the trailer,
     * which must happen before toByteArray for the output to be complete.
     */
    public byte[] gzip(String text) {
        byte[] compressed = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream(text.getBytes().length);
        try {
            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(out);
            gzipOutputStream.write(text.getBytes());
            gzipOutputStream.close();
            compressed = out.toByteArray();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return compressed;
    }

    /**
     * A stored non-empty key wins; otherwise the value comes from az.RNOvWI applied to two
     * constants.
     */
    public String getAppKey() {
        String key = MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 48), "");
        if (TextUtils.isEmpty(key)) {
            return az.RNOvWI(Base64DecryptUtils.decrypt(new byte[]{}, 252), Base64DecryptUtils.decrypt(new byte[]{}, 130));
        }
        return key;
    }

}
