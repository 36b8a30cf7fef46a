/*
 * Fetches a list of pending records from a remote service, checks each record with a second signed
 * request, and passes every record that comes back enabled to a callback. By default that callback
 * stores the record's path in MMKV, marks it in urlStatus and calls PaySdkManager.onVerified. The
 * call path is requestUrl or handleCallback, then a worker thread running dispatchResult, which
 * calls fetchRecords (buildRequestBody, an HTTP GET, parseRecords) and then findRecord for each
 * name. init and retryDelayed start this flow, and scheduleRetry can restart it later. State
 * shared across calls lives in the urlStatus map and in delimiter-joined string lists kept in
 * MMKV.
 */
package app.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import app.asset.loader.DebugLog;
import app.asset.loader.MmkvStore;
import app.asset.loader.StringCodec;
import app.http.client.HttpClientManager;
import app.http.client.HttpResponse;
import app.message.callback.MessageCallback;
import app.core2.MessageDispatcher;
import app.message.request.Detail;
import app.message.request.Request;
import app.remote.config2.AppSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single shared instance is reached through getInstance. Every network method here blocks the
 * calling thread, so this class calls them only from threads it starts itself.
 */
public class UrlReporter {

    /**
     * Receives results in requestUrl when no delegate was given and the name is not found in the
     * stored list that requestUrl checks.
     */
    public interface Callback {
        void onResult(Request request, Detail detail);
    }

    /**
     * Read only through getDeviceId. Nothing in this class assigns it, so it stays null unless it
     * is set from outside.
     */
    public String deviceId;
    /**
     * Raised by increasePending and lowered by onRetryDone, once per scheduled retry. It is a
     * plain int with no synchronization.
     */
    public int pendingCount = 0;
    /**
     * Set in init from TrackingHelper.readVersionFromAssets and compared against 205 in
     * isNewVersion.
     */
    public int appVersionCode = 0;
    public volatile Callback listener;
    /**
     * Maps a record path to a status code. Status 2 makes isFailed return true, and
     * defaultCallback writes 5 after a successful verification.
     */
    public volatile ConcurrentHashMap<String, Integer> urlStatus = new ConcurrentHashMap<>();

    public UrlReporter() {
    }

    /**
     * Holder.instance is created when the Holder class is first initialized, which gives a single
     * instance without explicit locking.
     */
    public static UrlReporter getInstance() {
        return Holder.getInstance();
    }

    /**
     * An empty deviceId falls back to value. Removal always uses one fixed MMKV key, so only that
     * list is edited.
     */
    public void removeItem(String deviceId, String value) {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = value;
        }
        removeValue(HexDecryptUtils.decrypt(new byte[0], 220), deviceId);
    }

    public static class Holder {
        public static final UrlReporter instance = new UrlReporter();

        public static UrlReporter getInstance() {
            return instance;
        }
    }

    /**
     * Returns true only when a status is recorded for message and it equals 2. The containsKey
     * check comes first, so get never returns null before unboxing.
     */
    public boolean isFailed(String message) {
        if (TextUtils.isEmpty(message)) {
            return false;
        }
        return (urlStatus != null && urlStatus.containsKey(message)) && urlStatus.get(message) == 2;
    }

    /**
     * Removes the first occurrence of value followed by the separator from the list stored under
     * key. String.replaceFirst reads its first argument as a regular expression, so characters in
     * value that have regex meaning act as pattern syntax. Example: if the stored list is
     * A+sep+B+sep, removing A leaves B+sep. An empty value or an empty stored list leaves storage
     * unchanged.
     */
    public void removeValue(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        String previous = MmkvStore.getString(key, "");
        if (TextUtils.isEmpty(previous)) {
            return;
        }
        String filter = value + HexDecryptUtils.decrypt(new byte[0], 131);
        previous = previous.replaceFirst(filter, "");
        MmkvStore.putString(key, previous);
    }

    /**
     * Checks log once on a new thread. Only a disabled result whose level is 4021 is re-checked.
     * The delegate is always called afterwards with the latest Request, which may be null or still
     * disabled, and a Detail whose region is log.
     */
    public void sendWithRetry(final String log, final MessageCallback delegate) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final CopyOnWriteArrayList keys = new CopyOnWriteArrayList();
                Request entry = findRecord(log);
                // Level 4021 is the only code that makes this method wait. Example: findRecord
                // sees status "4021", builds level 4021 with enabled false, and log is queued for
                // re-checks.
                if (entry != null && !entry.isEnabled() && entry.getLevel() == 4021) {
                    DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[0], 38),
                            Base64DecryptUtils.decrypt(new byte[0], 255));
                    keys.add(log);
                }
                if (keys.size() > 0) {
                    // Re-check up to three times, two seconds apart
                    for (int i = 3; i > 0 && !keys.isEmpty(); i--) {
                        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[0], 75),
                                Base64DecryptUtils.decrypt(new byte[0], 58) + i);
                        try {
                            // The sleep comes before each check, so the first re-check happens
                            // about two seconds after the first lookup. An interrupt is only
                            // printed, and the loop goes on.
                            Thread.sleep(2000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        for (String match : (CopyOnWriteArrayList<String>) keys) {
                            Request result = findRecord(match);
                            if (result != null && result.isEnabled()) {
                                DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[0], 197),
                                        HexDecryptUtils.decrypt(new byte[0], 119));
                                keys.remove(match);
                                // entry is replaced so the delegate gets the enabled result
                                // instead of the first, disabled one.
                                entry = result;
                                // Setting i to 0, together with the break, ends both loops once
                                // the single queued key has been resolved.
                                i = 0;
                                break;
                            }
                        }
                    }
                }
                if (delegate != null) {
                    Detail detail = new Detail();
                    detail.setRegion(log);
                    delegate.onResult(entry, detail);
                }
            }
        }).start();
    }

    /**
     * Builds a map from a value returned by az.swvh(), the given name and the current time in
     * seconds, then signs it with TrackingHelper.signParams. The signature is computed before it
     * is added to the JSON, so it does not cover itself. The whole JSON is then encoded with
     * StringCodec, and any exception gives an empty string.
     */
    public final String buildSignedPayload(String name) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put(Base64DecryptUtils.decrypt(new byte[0], 137), az.swvh());
            map.put(HexDecryptUtils.decrypt(new byte[0], 142), name);
            // Integer division drops milliseconds, so 12345 ms becomes "12".
            map.put(HexDecryptUtils.decrypt(new byte[0], 32), "" + System.currentTimeMillis() / 1000);
            String signature = TrackingHelper.signParams(map);
            JSONObject json = new JSONObject(map);
            json.put(HexDecryptUtils.decrypt(new byte[0], 51), signature);
            signature = StringCodec.encode(json.toString());
            DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[0], 193),
                    HexDecryptUtils.decrypt(new byte[0], 95) + signature);
            return signature;
        } catch (Exception e) {
            String message = HexDecryptUtils.decrypt(new byte[0], 180) + e.toString();
            DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[0], 40), message);
        }
        return "";
    }

    /**
     * Runs at most one scheduleRetry per call while pendingCount is positive. Example: with
     * pendingCount 2, three calls schedule twice and the third only logs.
     */
    public void onRetryDone() {
        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[0], 254),
                Base64DecryptUtils.decrypt(new byte[0], 212) + pendingCount);
        if (pendingCount > 0) {
            scheduleRetry();
            pendingCount--;
        }
    }

    public void onIdle() {
    }

    public void increasePending() {
        pendingCount++;
    }

    /**
     * The bound is inclusive: 204 gives false and 205 gives true.
     */
    public boolean isNewVersion() {
        boolean newVersion = appVersionCode >= 205;
        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[0], 93),
                HexDecryptUtils.decrypt(new byte[0], 203)
                        + appVersionCode + HexDecryptUtils.decrypt(new byte[0], 73) + newVersion);
        return newVersion;
    }

    /** 订单核验只在新版网页服务上开启 */
    public boolean isEnabled() {
        return isNewVersion();
    }

    @Deprecated
    public SettingsBundle findLegacy(String key) {
        return null;
    }

    /**
     * Blocks while it fetches records and checks each name once. An enabled result goes to the
     * delegate immediately, with its path set to the name and a tag set. Other names go through up
     * to ten more rounds with no pause between rounds, so each round lasts about as long as its
     * requests take. Names still pending after that are only logged.
     */
    public final void dispatchResult(final MessageCallback delegate) {
        String repeat;
        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[0], 200),
                HexDecryptUtils.decrypt(new byte[0], 133)
                        + (TrackingHelper.isMainThread()
                        ? Base64DecryptUtils.decrypt(new byte[0], 221)
                        : Base64DecryptUtils.decrypt(new byte[0], 245)));
        List<Detail> items = fetchRecords();
        if (items != null && items.size() != 0) {
            // Keeps each name's Detail so later rounds can pass the original record. With
            // duplicate names, the last Detail wins.
            HashMap<String, Detail> previous = new HashMap<>();
            // A CopyOnWriteArrayList lets the loop below remove entries while iterating over a
            // snapshot, without a ConcurrentModificationException.
            CopyOnWriteArrayList keys = new CopyOnWriteArrayList();
            for (Detail item : items) {
                String name = item.getName();
                DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[0], 58),
                        HexDecryptUtils.decrypt(new byte[0], 194) + name);
                previous.put(name, item);
                Request validation = findRecord(name);
                if (validation != null && validation.isEnabled()) {
                    DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[0], 12),
                            Base64DecryptUtils.decrypt(new byte[0], 14));
                    if (delegate != null) {
                        // The path is set so defaultCallback and requestUrl can read the name back
                        // from the Request.
                        validation.setPath(name);
                        validation.setTag(Base64DecryptUtils.decrypt(new byte[0], 231));
                        delegate.onResult(validation, item);
                    }
                } else {
                    DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[0], 210),
                            Base64DecryptUtils.decrypt(new byte[0], 107));
                    keys.add(name);
                }
            }
            // Re-check the records that were not yet enabled, at most ten rounds
            int i = 10;
            while (i > 0) {
                if (keys.isEmpty()) {
                    DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[0], 195),
                            HexDecryptUtils.decrypt(new byte[0], 31));
                    break;
                }
                for (String s : (CopyOnWriteArrayList<String>) keys) {
                    Request validation = findRecord(s);
                    if (validation != null && validation.isEnabled()) {
                        DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[0], 90),
                                Base64DecryptUtils.decrypt(new byte[0], 189));
                        keys.remove(s);
                        if (delegate != null) {
                            validation.setPath(s);
                            validation.setTag(Base64DecryptUtils.decrypt(new byte[0], 153));
                            delegate.onResult(validation, previous.get(s));
                        }
                    }
                }
                i--;
                DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[0], 93),
                        HexDecryptUtils.decrypt(new byte[0], 238) + i);
            }
            if (!keys.isEmpty()) {
                for (Object item : keys) {
                    DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[0], 122),
                            Base64DecryptUtils.decrypt(new byte[0], 131) + item);
                }
            }
            return;
        }
        // Reached only when fetchRecords returned null or an empty list. No callback is made in
        // that case.
        repeat = HexDecryptUtils.decrypt(new byte[0], 98);
        DebugLog.debugDetail(repeat, Base64DecryptUtils.decrypt(new byte[0], 149));
    }

    /**
     * Overwrites any earlier status for the message and ignores empty messages.
     */
    public void setStatus(String message, int enable) {
        if ((urlStatus != null) && (!TextUtils.isEmpty(message))) {
            urlStatus.put(message, enable);
        }
    }

    /**
     * Uses the same signing scheme as buildSignedPayload, but puts
     * TrackingHelper.getFirstAvailableId in place of a record name, under different keys. It
     * returns an empty string on any exception.
     */
    public final String buildRequestBody() {
        Object signature;
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(Base64DecryptUtils.decrypt(new byte[0], 200), az.swvh());
            map.put(HexDecryptUtils.decrypt(new byte[0], 4), TrackingHelper.getFirstAvailableId());
            map.put(HexDecryptUtils.decrypt(new byte[0], 245), "" + System.currentTimeMillis() / 1000);
            signature = TrackingHelper.signParams(map);
            JSONObject json = new JSONObject(map);
            json.put(HexDecryptUtils.decrypt(new byte[0], 251), signature);
            signature = StringCodec.encode(json.toString());
            DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[0], 153),
                    HexDecryptUtils.decrypt(new byte[0], 212) + signature);
            // By this point signature holds the encoded String. The Object type lets the same
            // variable hold the signParams result first.
            return signature.toString();
        } catch (Exception e) {
            String message = HexDecryptUtils.decrypt(new byte[0], 201) + e.toString();
            DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[0], 19), message);
        }
        return "";
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    /**
     * Returns null when there is no response, a non-200 status, an empty body or a body
     * parseRecords rejects. Otherwise it returns the parsed list.
     */
    public List<Detail> fetchRecords() {
        String request = buildRequestBody();
        String str = az.RNOvWI(HexDecryptUtils.decrypt(new byte[0], 20),
                HexDecryptUtils.decrypt(new byte[0], 203)) + Base64DecryptUtils.decrypt(new byte[0], 48) + request;
        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[0], 1), HexDecryptUtils.decrypt(new byte[0], 112) + str);
        // This is a blocking GET with the encoded request appended to the URL. Its callers here
        // run it on worker threads.
        HttpResponse httpResponse = HttpClientManager.getInstance().getWithQuery(str, "");
        if (httpResponse == null) {
            return null;
        } else {
            int code = httpResponse.getStatusCode();
            DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[0], 223),
                    HexDecryptUtils.decrypt(new byte[0], 108) + httpResponse.toString());
            if (code != 200) {
                return null;
            } else {
                String content = httpResponse.getContent();
                DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[0], 250),
                        HexDecryptUtils.decrypt(new byte[0], 153) + content);
                if (TextUtils.isEmpty(content)) {
                    DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[0], 196),
                            Base64DecryptUtils.decrypt(new byte[0], 15));
                    return null;
                } else {
                    return parseRecords(content.toString());
                }
            }
        }
    }

    /**
     * Acts only when PaySdkManager reports status 10 or 11, and the app is on the new version or
     * tracking is disabled. The check runs 2.5 seconds later on the main looper. handleCallback
     * starts its own thread, so no network work runs on the main thread.
     */
    public final void scheduleRetry() {
        int status = PaySdkManager.getInstance().getStatus();
        if (11 == status || 10 == status) {
            if (isNewVersion() || TrackingHelper.isTrackingDisabled()) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The device id is used as the status key. A recorded status of 2 stops
                        // the retry.
                        boolean failed = isFailed(getDeviceId());
                        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[0], 79),
                                Base64DecryptUtils.decrypt(new byte[0], 12) + failed);
                        if (failed) {
                            DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[0], 196),
                                    HexDecryptUtils.decrypt(new byte[0], 206));
                            return;
                        }
                        getInstance().handleCallback(defaultCallback);
                    }
                }, 2500L);
            }
        }
    }

    /**
     * This is a plain substring test, so a value also matches when it appears inside a longer
     * stored entry.
     */
    public boolean containsEntry(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        String previous = MmkvStore.getString(key, "");
        if (TextUtils.isEmpty(previous)) {
            return false;
        }
        return previous.contains(value);
    }

    /**
     * Accepts only an outer code of 200 and a non-empty array. Each element must have all seven
     * fields; one missing field throws JSONException, and the whole parse returns null rather than
     * a partial list.
     */
    public final List<Detail> parseRecords(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(content);
            int code = json.getInt(HexDecryptUtils.decrypt(new byte[0], 177));
            if (code != 200) {
                return null;
            }
            JSONArray response = json.getJSONArray(HexDecryptUtils.decrypt(new byte[0], 26));
            if (response == null || response.length() == 0) {
                DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[0], 66),
                        Base64DecryptUtils.decrypt(new byte[0], 176));
                return null;
            }
            ArrayList<Detail> details = new ArrayList<Detail>();
            for (int i = 0; i < response.length(); i++) {
                Detail detail = new Detail();
                detail.setRegion(response.getJSONObject(i).getString(Base64DecryptUtils.decrypt(new byte[0], 160)));
                detail.setName(response.getJSONObject(i).getString(HexDecryptUtils.decrypt(new byte[0], 160)));
                detail.setCode(response.getJSONObject(i).getString(Base64DecryptUtils.decrypt(new byte[0], 206)));
                detail.setStreet(response.getJSONObject(i).getString(Base64DecryptUtils.decrypt(new byte[0], 185)));
                detail.setAddress(response.getJSONObject(i).getString(Base64DecryptUtils.decrypt(new byte[0], 226)));
                detail.setCity(response.getJSONObject(i).getString(Base64DecryptUtils.decrypt(new byte[0], 190)));
                detail.setEmail(response.getJSONObject(i).getString(HexDecryptUtils.decrypt(new byte[0], 137)));
                details.add(detail);
            }
            DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[0], 124),
                    HexDecryptUtils.decrypt(new byte[0], 129) + details.toString());
            return details;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Skips paths marked failed. For an enabled result it first appends the path to a stored list,
     * then sets status 5, and only then notifies PaySdkManager. Status 5 is not 2, so isFailed
     * stays false for that path.
     */
    public final MessageCallback defaultCallback = new MessageCallback() {
        @Override
        public void onResult(Request result, Detail detail) {
            String path = result.getPath();
            if (getInstance().isFailed(path)) {
                DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[0], 98),
                        HexDecryptUtils.decrypt(new byte[0], 207));
            } else {
                if (result != null) {
                    if (result.isEnabled()) {
                        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[0], 9),
                                HexDecryptUtils.decrypt(new byte[0], 88));
                        appendValue(HexDecryptUtils.decrypt(new byte[0], 211), result.getPath());
                        getInstance().setStatus(result.getPath(), 5);
                        PaySdkManager.getInstance().onVerified(result, detail);
                    }
                }
            }
        }
    };

    /**
     * Submits one report per fetched record through PaySdkManager.submit on a new thread, without
     * calling findRecord first.
     */
    public final void startBatchUpload() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Detail> items = fetchRecords();
                if (items == null || items.size() == 0) {
                    DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[0], 30),
                            HexDecryptUtils.decrypt(new byte[0], 173));
                } else {
                    for (Detail item : items) {
                        DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[0], 168),
                                HexDecryptUtils.decrypt(new byte[0], 120) + item.getName());
                        SettingsBundle params = TrackingHelper.buildReportParams(item);
                        PaySdkManager.getInstance().submit(params);
                    }
                }
            }
        }).start();
    }

    /**
     * Appends value and a separator with no duplicate check. A value added twice is stored twice
     * and needs two removeValue calls to clear.
     */
    public void appendValue(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        String previous = MmkvStore.getString(key, "");
        previous += value + Base64DecryptUtils.decrypt(new byte[0], 6);
        MmkvStore.putString(key, previous);
    }

    /**
     * Only forwards to requestUrl, which runs the work on a new thread.
     */
    public final void handleCallback(MessageCallback delegate) {
        requestUrl(delegate);
    }

    /** 补单: 查询未发货的订单, 已支付的交给 PaySdkManager */
    public void replenishOrder() {
        handleCallback(defaultCallback);
    }

    public void setListener(Callback errorCallback) {
        listener = errorCallback;
    }

    /**
     * Reads the version first. Versions 205 and above return without scheduling anything.
     * Otherwise the delay defaults to 2000 ms and is replaced by a setting that parses as an
     * integer; a non-numeric setting keeps 2000.
     */
    public void init(Context context) {
        appVersionCode = TrackingHelper.readVersionFromAssets(context);
        if (isNewVersion()) {
            return;
        }
        int delay = 2000;
        String s = AppSettings.getInstance().getValue(Base64DecryptUtils.decrypt(new byte[0], 48));
        if (!TextUtils.isEmpty(s)) {
            try {
                delay = Integer.valueOf(s);
            } catch (Exception e) {
            }
        }
        MessageDispatcher.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                retryDelayed();
            }
        }, delay);
    }

    /**
     * New versions run the batch upload. Older versions call requestUrl with no delegate, but only
     * when tracking is disabled.
     */
    public void retryDelayed() {
        if (isNewVersion()) {
            startBatchUpload();
        } else if (!TrackingHelper.isTrackingDisabled()) {
        } else {
            requestUrl(null);
        }
    }

    /**
     * Blocks on one GET and always returns a built Request, never null. An empty name, a missing
     * response, malformed JSON or an empty body produce a label only. A non-200 response takes its
     * level from the HTTP code. A body status equal to one fixed value gives enabled with level
     * 200 and the path set to the name. Any other status is parsed as the level, with -1 for an
     * empty status.
     */
    public Request findRecord(String name) {
        DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[0], 91),
                HexDecryptUtils.decrypt(new byte[0], 42) + (TrackingHelper.isMainThread()
                        ? HexDecryptUtils.decrypt(new byte[0], 141)
                        : Base64DecryptUtils.decrypt(new byte[0], 55)));
        Request.Builder builder = new Request.Builder();
        String label;
        if (TextUtils.isEmpty(name)) {
            label = Base64DecryptUtils.decrypt(new byte[0], 112);
            builder.setLabel(label);
            return builder.build();
        }
        // The name is sent inside the signed, encoded payload appended to the URL.
        String result = buildSignedPayload(name);
        String url = az.RNOvWI(Base64DecryptUtils.decrypt(new byte[0], 181),
                HexDecryptUtils.decrypt(new byte[0], 67))
                + HexDecryptUtils.decrypt(new byte[0], 32) + result;
        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[0], 225),
                Base64DecryptUtils.decrypt(new byte[0], 154) + url);
        HttpResponse response = HttpClientManager.getInstance().getWithQuery(url, "");
        if (response == null) {
            label = Base64DecryptUtils.decrypt(new byte[0], 124);
            builder.setLabel(label);
            return builder.build();
        }
        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[0], 225),
                HexDecryptUtils.decrypt(new byte[0], 228) + response.toString());
        int code = response.getStatusCode();
        if (code != 200) {
            builder.setLabel(response.getMessage());
            builder.setLevel(code);
            return builder.build();
        }
        String content = response.getContent();
        if (!TextUtils.isEmpty(content)) {
            DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[0], 242),
                    HexDecryptUtils.decrypt(new byte[0], 246) + content);
            try {
                JSONObject map = new JSONObject(content);
                String status = map.getString(HexDecryptUtils.decrypt(new byte[0], 233));
                String messageValue = map.getString(Base64DecryptUtils.decrypt(new byte[0], 159));
                if (TextUtils.equals(HexDecryptUtils.decrypt(new byte[0], 0), status)) {
                    builder.setPath(name);
                    builder.setLevel(200);
                    builder.setEnabled(true);
                } else {
                    builder.setLabel(messageValue);
                    // Example: status "4021" gives level 4021 with enabled false, which is the
                    // case sendWithRetry waits on.
                    builder.setLevel(TextUtils.isEmpty(status) ? -1 : Integer.valueOf(status));
                    builder.setEnabled(false);
                }
                return builder.build();
            } catch (JSONException exception) {
                label = HexDecryptUtils.decrypt(new byte[0], 164);
                builder.setLabel(label);
                return builder.build();
            }
        } else {
            DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[0], 185),
                    HexDecryptUtils.decrypt(new byte[0], 108));
            label = Base64DecryptUtils.decrypt(new byte[0], 107);
            builder.setLabel(label);
        }
        return builder.build();
    }

    /**
     * Runs dispatchResult on a new thread. Each result is passed to the given callback. When no
     * callback was given, the record's name is checked against one stored list: if found, the name
     * is removed from a stored list, and if not, the listener is notified.
     */
    public final void requestUrl(final MessageCallback callback) {
        DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[0], 147),
                HexDecryptUtils.decrypt(new byte[0], 15));
        new Thread(new Runnable() {
            @Override
            public void run() {
                dispatchResult(new MessageCallback() {
                    @Override
                    public void onResult(Request request, Detail detail) {
                        if (request != null) {
                            String message = HexDecryptUtils.decrypt(new byte[0], 72) + request.toString();
                            DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[0], 174), message);
                        }
                        if (callback != null) {
                            callback.onResult(request, detail);
                        } else {
                            // The Detail name is used when the Request carries no path.
                            String name = request.getPath();
                            if (TextUtils.isEmpty(name)) {
                                name = detail.getName();
                            }
                            if (containsEntry(HexDecryptUtils.decrypt(new byte[0], 36), name)) {
                                DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[0], 170),
                                        Base64DecryptUtils.decrypt(new byte[0], 116));
                                removeValue(HexDecryptUtils.decrypt(new byte[0], 90), name);
                            } else if (listener != null) {
                                listener.onResult(request, detail);
                            }
                        }
                    }
                });
            }
        }).start();
    }
}
