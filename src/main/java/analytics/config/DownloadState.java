/*
 * Keeps identifiers and a list of records in static fields mirrored to key-value storage, and
 * reports them as one analytics event. loadFromStorage fills the fields from storage, and
 * handleEvent routes incoming event maps into userId or into saveRecord, which updates the fields
 * and writes each change straight back. report assembles the current values, calls removeExpired
 * first so stale records are dropped, merges extra parameters from SdkConfig and sends the result
 * through AnalyticsManager. All state is static, so every caller and the lazily created singleton
 * see the same values.
 */
package analytics.config;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import analytics.prefs.SdkConfig;
import app.asset.loader.DebugLog;
import app.asset.loader.MmkvStore;
import app.asset.loader.NtpTimeSync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadState {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static DownloadState instance;

    public static String deviceId = "";
    public static String sessionId = "";
    public static String channelId = "";
    public static String userId = "";
    /**
     * Stays null until loadFromStorage parses stored JSON or saveRecord creates it, so readers
     * check for null before use.
     */
    public static JSONArray records;
    /**
     * Static and never reset, so expiry pruning succeeds at most once per process.
     */
    public static boolean pruned;

    /**
     * Null or empty values are not written, so a stored value is never overwritten with an empty
     * one.
     */
    public static void saveString(String key, String value) {
        if (!TextUtils.isEmpty(value)) MmkvStore.putString(key, value);
    }

    /**
     * Up to three independent groups of keys are checked, so one map can update userId, one id
     * field and a record together. Casts and JSON calls sit inside a single catch, so a wrong type
     * stops the rest of the map without reaching the caller.
     */
    public static void saveRecord(Map<String, Object> map) {
        try {
            if (map.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 113))) {
                userId = (String) map.get(Base64DecryptUtils.decrypt(new byte[]{}, 160));
                saveString(HexDecryptUtils.decrypt(new byte[]{}, 197), userId);
            }
            if (map.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 118))) {
                String idType = (String) map.get(Base64DecryptUtils.decrypt(new byte[]{}, 104));
                String idValue = (String) map.get(HexDecryptUtils.decrypt(new byte[]{}, 35));
                // Only the id field whose type string matches is set; an unmatched type changes
                // nothing.
                if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 3), idType)) {
                    deviceId = idValue;
                    saveString(Base64DecryptUtils.decrypt(new byte[]{}, 185), deviceId);
                } else if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 129), idType)) {
                    sessionId = idValue;
                    saveString(HexDecryptUtils.decrypt(new byte[]{}, 82), sessionId);
                } else if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 176), idType)) {
                    channelId = idValue;
                    saveString(HexDecryptUtils.decrypt(new byte[]{}, 244), channelId);
                }
            }
            if (map.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 82))) {
                String recordId = (String) map.get(Base64DecryptUtils.decrypt(new byte[]{}, 0));
                // Optional keys missing from the map leave their field as an empty string rather
                // than null.
                String stateCode = "";
                String expiryDate = "";
                String lastModified = "";
                if (map.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 93)))
                    stateCode = (String) map.get(Base64DecryptUtils.decrypt(new byte[]{}, 65));
                if (map.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 96)))
                    expiryDate = (String) map.get(Base64DecryptUtils.decrypt(new byte[]{}, 154));
                if (map.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 249)))
                    lastModified = (String) map.get(Base64DecryptUtils.decrypt(new byte[]{}, 13));

                // Update the matching record in place, otherwise append a new one
                boolean create = true;
                // A non-null but empty array skips both branches and leaves create true, so the
                // entry is appended.
                if (records != null && records.length() > 0) {
                    for (int v = 0; v < records.length(); v++) {
                        JSONObject entry = (JSONObject) records.get(v);
                        // Entries are matched by record id, and the first match is overwritten
                        // with all four fields, so ids stay unique as long as only this path adds
                        // entries.
                        if (entry.has(HexDecryptUtils.decrypt(new byte[]{}, 105)) && TextUtils.equals(entry.getString(Base64DecryptUtils.decrypt(new byte[]{}, 60)), recordId)) {
                            entry.put(Base64DecryptUtils.decrypt(new byte[]{}, 109), recordId);
                            entry.put(HexDecryptUtils.decrypt(new byte[]{}, 7), stateCode);
                            entry.put(Base64DecryptUtils.decrypt(new byte[]{}, 91), expiryDate);
                            entry.put(Base64DecryptUtils.decrypt(new byte[]{}, 95), lastModified);
                            create = false;
                            break;
                        }
                    }
                } else if (records == null) {
                    records = new JSONArray();
                }
                if (create) {
                    JSONObject entry = new JSONObject();
                    entry.put(Base64DecryptUtils.decrypt(new byte[]{}, 146), recordId);
                    entry.put(HexDecryptUtils.decrypt(new byte[]{}, 53), stateCode);
                    entry.put(HexDecryptUtils.decrypt(new byte[]{}, 210), expiryDate);
                    entry.put(Base64DecryptUtils.decrypt(new byte[]{}, 79), lastModified);
                    records.put(entry);
                }
                // The whole array is serialized and written on every record change, not just the
                // changed entry.
                saveString(Base64DecryptUtils.decrypt(new byte[]{}, 227), records.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void removeExpired() {
        // A time of 0 skips the check without setting pruned, so a later call tries again once the
        // time source returns a real value.
        if (NtpTimeSync.getInstance().currentDate().getTime() != 0 && !pruned) {
            pruned = true;
            if (records != null && records.length() > 0) {
                for (int v = 0; v < records.length(); v++) {
                    try {
                        JSONObject entry = (JSONObject) records.get(v);
                        if (entry.has(HexDecryptUtils.decrypt(new byte[]{}, 177))) {
                            // The stored date and the formatted current date are split into parts,
                            // and the first three parts are compared as integers in order. For
                            // example current [5, 3, 9] against stored [5, 3, 8] is expired
                            // because the first two match and 9 > 8, while [5, 3, 8] against
                            // itself is not.
                            String[] dateParts = entry.getString(Base64DecryptUtils.decrypt(new byte[]{}, 156)).split(HexDecryptUtils.decrypt(new byte[]{}, 91));
                            Date ntpDate = new Date(NtpTimeSync.getInstance().currentDate().getTime());
                            String currentDate = new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[]{}, 78)).format(ntpDate);
                            String[] curParts = currentDate.split(HexDecryptUtils.decrypt(new byte[]{}, 126));
                            boolean expired = (Integer.parseInt(curParts[0]) > Integer.parseInt(dateParts[0])) ||
                                    (Integer.parseInt(curParts[0]) == Integer.parseInt(dateParts[0]) && Integer.parseInt(curParts[1]) > Integer.parseInt(dateParts[1])) ||
                                    (Integer.parseInt(curParts[0]) == Integer.parseInt(dateParts[0]) && Integer.parseInt(curParts[1]) == Integer.parseInt(dateParts[1]) && Integer.parseInt(curParts[2]) > Integer.parseInt(dateParts[2]));
                            // JSONArray.remove exists only from KitKat, so on older releases
                            // expired entries stay in the list.
                            if (expired && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                records.remove(v);
                                // Stepping back after removal makes the next iteration look at the
                                // entry that shifted into this index.
                                v--;
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Overwrites the four id fields with stored values or empty strings, and must run before
     * report for those values to be sent. A parse failure leaves records unchanged.
     */
    public void loadFromStorage() {
        userId = MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 63), "");
        deviceId = MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 88), "");
        sessionId = MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 30), "");
        channelId = MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 193), "");
        String recordsStr = MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 47), "");
        if (recordsStr.length() > 0) {
            try {
                records = new JSONArray(recordsStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void report(int state) {
        DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 15), HexDecryptUtils.decrypt(new byte[]{}, 124));
        HashMap<String, Object> params = new HashMap<>();
        // The state is sent as text here, while buildParams stores it as an Integer.
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 141), state + "");
        if (!TextUtils.isEmpty(userId)) params.put(Base64DecryptUtils.decrypt(new byte[]{}, 88), userId);
        if (!TextUtils.isEmpty(deviceId)) params.put(HexDecryptUtils.decrypt(new byte[]{}, 66), deviceId);
        if (!TextUtils.isEmpty(sessionId)) params.put(Base64DecryptUtils.decrypt(new byte[]{}, 89), sessionId);
        if (!TextUtils.isEmpty(channelId)) params.put(Base64DecryptUtils.decrypt(new byte[]{}, 180), channelId);
        // Pruning runs only when there are records, and the list is sent only if entries remain
        // after it. Removals are not written back to storage here.
        if (records != null && records.length() > 0) {
            removeExpired();
            if (records.length() > 0) params.put(HexDecryptUtils.decrypt(new byte[]{}, 247), records.toString());
        }
        HashMap extra = SdkConfig.getInstance().eventParams;
        if (extra != null && extra.size() > 0) {
            // Extra parameters are added last, so any key they share with the fields above
            // replaces that value.
            params.putAll(extra);
            DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 58), Base64DecryptUtils.decrypt(new byte[]{}, 12) + extra.size());
        }
        AnalyticsManager.getInstance().trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 243), params);
    }

    /**
     * The two name checks are independent ifs, so a name matching both would run both branches;
     * the first only updates userId, the second hands the whole map to saveRecord.
     */
    public void handleEvent(String name, Map<String, Object> map) {
        if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 123), name)) {
            if (map.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 130))) {
                userId = (String) map.get(HexDecryptUtils.decrypt(new byte[]{}, 169));
                saveString(Base64DecryptUtils.decrypt(new byte[]{}, 205), userId);
            }
        }
        if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 211), name) || TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 133), name)) {
            saveRecord(map);
        }
    }

    /**
     * Returns a new three-entry map on each call and does not touch the shared state.
     */
    public HashMap<String, Object> buildParams(int state, String message, String tag) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 152), state);
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 31), message);
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 89), tag);
        return map;
    }

    /**
     * The instance is created lazily on the first call and then reused.
     */
    public static DownloadState getInstance() {
        if (instance == null) instance = new DownloadState();
        return instance;
    }
}
