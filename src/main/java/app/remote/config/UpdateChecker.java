/*
 * Builds a signed request for update information, sends it as an HTTP GET, and turns the JSON
 * reply into either an UpdateInfo object or a call on the static UpdateCallback. Both request
 * paths fill a map with key values, a timestamp, the caller's id and a stored or newly obtained
 * guid. The first path is queryUpdate, reached through fetchUpdateSync and fetchUpdateInfo; the
 * second is checkInBackground on its own thread. signParams then adds a digest, which is
 * upper-cased and put back, and the map is serialized to JSON, encoded by StringCodec and appended
 * to a base URL. checkInBackground reports only through the static listener, so setListener has to
 * be called first.
 */
package app.remote.config;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import app.asset.loader.DebugLog;
import app.asset.loader.HashUtils;
import app.asset.loader.MmkvStore;
import app.asset.loader.StringCodec;
import app.http.client.HttpRequestHelper;
import app.http.client.HttpResponse;
import app.core.task.TaskExecutor;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateChecker {

    /**
     * Returns whatever setListener stored last; null until setListener has been called.
     */
    public static UpdateChecker.UpdateCallback getListener(){
        return listener;
    }

    /**
     * Receives the outcome of fetchUpdateInfo; the argument is null when parsing the reply threw
     * JSONException.
     */
    public interface UpdateInfoCallback {
        public void onUpdateInfo(UpdateInfo info);
    }

    /**
     * Filled by queryUpdate; fields stay at their defaults when the status is not 200, the body is
     * empty or the reply lacks the matching key.
     */
    public static class UpdateInfo {

        public String downloadUrl;
        public String title;
        public String content = HexDecryptUtils.decrypt(new byte[]{},
                0x9c);
    }

    /**
     * Shared static state, written by setListener and read from the thread started in
     * checkInBackground.
     */
    public static UpdateCallback listener;

    public interface UpdateCallback {
        public void onUpdateResult(String downloadUrl, String title,
                                   String content);
    }

    /**
     * Runs fetchUpdateSync as a task on TaskExecutor so the blocking network call leaves the
     * calling thread; the callback runs on whatever thread executes that task, and must not be
     * null.
     */
    public static void fetchUpdateInfo(final String ppIds, final UpdateInfoCallback callback) {
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                UpdateInfo info = null;
                try {
                    info = fetchUpdateSync(ppIds);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Also reached after a JSONException, with info still null, so the caller hears
                // back in that case too.
                callback.onUpdateInfo(info);
            }
        });
    }

    // Signs the sorted non-empty parameters and stores the digest in the map
    public static void signParams(HashMap<String, String> params) {
        // The TreeMap orders keys by natural String order, so the digest does not depend on
        // HashMap iteration order; keys b and a are always written as the a pair, then the b pair.
        StringBuffer buffer = new StringBuffer();
        TreeMap<String, String> treeMap = new TreeMap<>(params);
        for (Map.Entry<String, String> entry : treeMap.entrySet()) {
            // Null and empty values are left out, so an absent parameter and an empty one produce
            // the same digest.
            if (entry.getValue() != null
                    && entry.getValue().length() > 0) {
                // One key is never part of the signed string, even when it has a value.
                if (HexDecryptUtils.decrypt(new byte[]{},
                        0xf9).equals(entry.getKey())) {
                    continue;
                }
                buffer.append(entry.getKey())
                        .append(HexDecryptUtils.decrypt(new byte[]{},
                                0xfe))
                        .append(entry.getValue())
                        .append(HexDecryptUtils.decrypt(new byte[]{},
                                0x93));
            }
        }
        // One more separator and one more appended value close the string, so the digest covers
        // more than the parameters alone.
        buffer.append(HexDecryptUtils.decrypt(new byte[]{},
                0x93));
        buffer.append(az.EqwsoJTTNLsZtNL());
        String result = buffer.toString();
        // The digest goes back into the caller's map in place; callers read it from params after
        // this returns.
        String sign = HashUtils.digestToHex(result);
        params.put(Base64DecryptUtils.decrypt(new byte[]{},
                0xdf), sign);
    }

    /**
     * Replaces any earlier listener; must come before checkInBackground, whose thread calls it
     * without a null check.
     */
    public static void setListener(UpdateCallback listener) {
        UpdateChecker.listener = listener;
    }


    /**
     * Blocks on the network request, so it belongs off the main thread; the returned object is
     * never null, but JSONException from a malformed body propagates.
     */
    public static UpdateInfo queryUpdate(String pkg) throws JSONException {
        UpdateInfo info = new UpdateInfo();
        String baseUrl = az.RNOvWI(HexDecryptUtils.decrypt(new byte[]{},
                0x1a), Base64DecryptUtils.decrypt(new byte[]{},
                0x08));
        HashMap<String, String> params = new HashMap<>();
        String appkey = az.swvh();
        params.put(HexDecryptUtils.decrypt(new byte[]{},
                0xe8), appkey);
        String deviceId = az.OSGBcPgRWxKbXk();
        params.put(Base64DecryptUtils.decrypt(new byte[]{},
                0xbe), deviceId);
        String nonceStr = az.zHXENjJWtAI();
        params.put(HexDecryptUtils.decrypt(new byte[]{},
                0xf9), nonceStr);
        // A millisecond timestamp is non-empty and part of the signed string, so two requests made
        // at different times carry different digests.
        String timestamp = String.valueOf(System.currentTimeMillis());
        params.put(Base64DecryptUtils.decrypt(new byte[]{},
                0x30), timestamp);
        params.put(Base64DecryptUtils.decrypt(new byte[]{},
                0xba), pkg);
        // The default "" means a missing entry and an empty stored value both take the first
        // branch below.
        String guid = MmkvStore.getString(
                Base64DecryptUtils.decrypt(new byte[]{},
                        0x2f), "");
        // With no stored guid a fresh one is obtained and sent under a different key than a stored
        // one; nothing here saves it, so later calls take this branch again until the store holds
        // a value.
        if (TextUtils.isEmpty(guid)) {
            guid = az.OYjFFSzd();
            params.put(Base64DecryptUtils.decrypt(new byte[]{},
                    0x77), guid);
        } else {
            params.put(Base64DecryptUtils.decrypt(new byte[]{},
                    0x6a), guid);
        }
        // The hex digest from signParams is upper-cased before it goes into the outgoing map.
        signParams(params);
        String sign = params.get(Base64DecryptUtils.decrypt(new byte[]{},
                0xc2));
        sign = sign.toUpperCase();
        params.put(Base64DecryptUtils.decrypt(new byte[]{},
                0xf6), sign);
        // The JSON is encoded and placed straight after baseUrl with nothing added between them.
        String json = toJson(params);
        DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{},
                0xce), HexDecryptUtils.decrypt(new byte[]{},
                0x9c) + json);
        String base64 = StringCodec.encode(json);
        DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{},
                0x10), HexDecryptUtils.decrypt(new byte[]{},
                0x93) + base64);
        String url = baseUrl + base64;
        DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{},
                0xb7), HexDecryptUtils.decrypt(new byte[]{},
                0x00) + url);
        HttpResponse response = new HttpRequestHelper().get(url);
        DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{},
                0xd1), HexDecryptUtils.decrypt(new byte[]{},
                0x5e) +
                response.toString());
        // Only a 200 status with a non-empty body is parsed; any other reply leaves info with its
        // default fields.
        if (response.getStatusCode() == 200) {
            String responses = response.getContent();
            DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{},
                    0xbf), HexDecryptUtils.decrypt(new byte[]{},
                    0xd4) + responses);
            if (responses.length() > 0) {
                // A body that is not a JSON object throws JSONException out of this method.
                JSONObject json2 = new JSONObject(responses);
                if (json2.has(Base64DecryptUtils.decrypt(new byte[]{},
                        0xc8))) {
                    info.downloadUrl = json2.getString(HexDecryptUtils.decrypt(new byte[]{},
                            0xf1));
                }
                if (json2.has(HexDecryptUtils.decrypt(new byte[]{},
                        0x92))) {
                    info.title = json2.getString(Base64DecryptUtils.decrypt(new byte[]{},
                            0x43));
                }
                if (json2.has(HexDecryptUtils.decrypt(new byte[]{},
                        0x7a))) {
                    info.content = json2.getString(HexDecryptUtils.decrypt(new byte[]{},
                            0xe0));
                }
            }
        }
        return info;
    }

    /**
     * JSONObject converts the map values; key order in the output is not fixed.
     */
    public static String toJson(Map<String, ?> m) {
        JSONObject json = new JSONObject(m);
        return json.toString();
    }

    /**
     * Thin wrapper around queryUpdate with the same blocking behaviour and exceptions.
     */
    public static UpdateInfo fetchUpdateSync(String appId) throws JSONException {
        UpdateInfo info = queryUpdate(appId);
        return info;
    }


    /**
     * Constant result; no state is consulted.
     */
    public static boolean isUpdateEnabled() {
        return true;
    }

    /**
     * An empty pid does nothing and starts no thread; each non-empty call starts a new thread that
     * sends one signed request.
     */
    public static void checkInBackground(final String pid) {
        if (pid.length() > 0) {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        String baseUrl = az.RNOvWI(HexDecryptUtils.decrypt(new byte[]{},
                                0x1d), HexDecryptUtils.decrypt(new byte[]{},
                                0xd7));
                        HashMap<String, String> params = new HashMap<>();
                        String appkey = az.swvh();
                        params.put(HexDecryptUtils.decrypt(new byte[]{},
                                0x94), appkey);
                        String deviceId = az.OSGBcPgRWxKbXk();
                        params.put(Base64DecryptUtils.decrypt(new byte[]{},
                                0x71), deviceId);
                        String nonceStr = az.zHXENjJWtAI();
                        params.put(Base64DecryptUtils.decrypt(new byte[]{},
                                0x24), nonceStr);
                        String timestamp = String.valueOf(System.currentTimeMillis());
                        params.put(Base64DecryptUtils.decrypt(new byte[]{},
                                0x6e), timestamp);
                        params.put(HexDecryptUtils.decrypt(new byte[]{},
                                0xfc), pid);
                        String guid = MmkvStore.getString(
                                Base64DecryptUtils.decrypt(new byte[]{},
                                        0x24), "");
                        // Same guid handling as queryUpdate, with the two branches written in the
                        // opposite order.
                        if (!TextUtils.isEmpty(guid)) {
                            params.put(HexDecryptUtils.decrypt(new byte[]{},
                                    0xfd), guid);
                        } else {
                            guid = az.OYjFFSzd();
                            params.put(HexDecryptUtils.decrypt(new byte[]{},
                                    0x22), guid);
                        }

                        signParams(params);
                        String sign = params.get(HexDecryptUtils.decrypt(new byte[]{},
                                0xe2));
                        sign = sign.toUpperCase();
                        params.put(Base64DecryptUtils.decrypt(new byte[]{},
                                0x9b), sign);
                        String json = toJson(params);
                        DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{},
                                0xa9), Base64DecryptUtils.decrypt(new byte[]{},
                                0x03) + json);
                        String base64 = StringCodec.encode(json);
                        DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{},
                                0x9d), HexDecryptUtils.decrypt(new byte[]{},
                                0x78) + base64);
                        String url = baseUrl + base64;
                        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{},
                                0x26), HexDecryptUtils.decrypt(new byte[]{},
                                0xca) + url);
                        HttpResponse response = new HttpRequestHelper().get(url);
                        DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{},
                                0x81), HexDecryptUtils.decrypt(new byte[]{},
                                0xa8) + response.toString());
                        // On a non-200 status or an empty body the listener is not called at all.
                        if (response.getStatusCode() == 200) {
                            String responses = response.getContent();
                            DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{},
                                    0x41), HexDecryptUtils.decrypt(new byte[]{},
                                    0x97) + responses);
                            if (responses.length() > 0) {
                                JSONObject json2 = new JSONObject(responses);
                                // Each field starts from a fixed default and is replaced only when
                                // the reply has the key, so a partial reply still reaches the
                                // listener.
                                String downloadUrl = Base64DecryptUtils.decrypt(new byte[]{},
                                        0xe3);
                                if (json2.has(Base64DecryptUtils.decrypt(new byte[]{},
                                        0x91))) {
                                    downloadUrl = json2.getString(Base64DecryptUtils.decrypt(new byte[]{},
                                            0x50));
                                }
                                String title = Base64DecryptUtils.decrypt(new byte[]{},
                                        0x4c);
                                if (json2.has(Base64DecryptUtils.decrypt(new byte[]{},
                                        0xf8))) {
                                    title = json2.getString(HexDecryptUtils.decrypt(new byte[]{},
                                            0xfd));
                                }
                                String content = Base64DecryptUtils.decrypt(new byte[]{},
                                        0xad);
                                if (json2.has(Base64DecryptUtils.decrypt(new byte[]{},
                                        0x4b))) {
                                    content = json2.getString(Base64DecryptUtils.decrypt(new byte[]{},
                                            0xb8));
                                }
                                // Runs on the background thread; any UI work in the listener has
                                // to be moved to the main thread.
                                getListener().onUpdateResult(downloadUrl, title, content);
                            }
                        }
                    } catch (JSONException e) {
                        // Only JSONException is caught; any other exception ends this thread with
                        // no callback.
                        e.printStackTrace();
                    }
                }
            };
            thread.start();
        }
    }
}
