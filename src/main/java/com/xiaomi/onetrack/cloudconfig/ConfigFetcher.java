/*
 * Fetches cloud configuration entries from a server and stores them through ConfigManager2. A
 * request starts at requestConfig, which first checks the stored expiry, or at requestConfigs,
 * which does not. Both run through sendRequest, which posts device and app parameters plus a JSON
 * body of the requested ids and their stored values, then passes the reply to handleResponse. A
 * successful reply opens a 30-minute retry window per id; each returned item is then saved
 * according to its priority and type, and requested ids the server left out get default entries. A
 * static flag lets only one request run at a time, and the static maps and main-thread handler are
 * shared by every caller.
 */
package com.xiaomi.onetrack.cloudconfig;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.http.HttpClient;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.FeatureUtil;
import com.xiaomi.onetrack.util.IdentityProvider;
import com.xiaomi.onetrack.scheduler.LoggingExecutor;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigFetcher {
    private static final String LOG_TAG = HexDecryptUtils.decrypt(new byte[]{}, 111);

    public static final String KEY_CONFIG_ID = Base64DecryptUtils.decrypt(new byte[]{}, 10);
    public static final String KEY_CONFIG_TYPE = Base64DecryptUtils.decrypt(new byte[]{}, 143);
    public static final String KEY_RULES = Base64DecryptUtils.decrypt(new byte[]{}, 124);
    public static final String KEY_TIMESTAMP = Base64DecryptUtils.decrypt(new byte[]{}, 183);
    public static final String KEY_PAYLOAD = HexDecryptUtils.decrypt(new byte[]{}, 169);
    public static final String KEY_ENTRY_ID = HexDecryptUtils.decrypt(new byte[]{}, 101);
    public static final String KEY_DATA = Base64DecryptUtils.decrypt(new byte[]{}, 132);
    private static final String KEY_CODE = Base64DecryptUtils.decrypt(new byte[]{}, 48);
    private static final String KEY_LIST = HexDecryptUtils.decrypt(new byte[]{}, 206);
    private static final String KEY_PARAM = Base64DecryptUtils.decrypt(new byte[]{}, 221);
    public static final String KEY_VERSION = HexDecryptUtils.decrypt(new byte[]{}, 150);
    private static final String KEY_ITEMS = Base64DecryptUtils.decrypt(new byte[]{}, 218);
    private static final String KEY_EXTRA = HexDecryptUtils.decrypt(new byte[]{}, 85);
    private static final String KEY_SCOPE = HexDecryptUtils.decrypt(new byte[]{}, 185);
    private static final String KEY_REASON = HexDecryptUtils.decrypt(new byte[]{}, 145);


    /**
     * Upper bound for priorities: parsePriority turns anything outside 0..100 into this, and
     * default entries for ids the server skipped are saved with it.
     */
    private static final int MAX_PRIORITY = 100;
    /**
     * Priority assumed by saveConfigItem when it has no item to read from.
     */
    private static final int DEFAULT_MODE = 0;
    /**
     * Values of an item's type field: 0 and 1 take the priority save path with extra-array
     * carry-over, 2 takes the rule-merging path, and any other value is logged and dropped.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_SPECIAL = 1;
    private static final int TYPE_REMOVE = 2;
    /**
     * Length of the per-id window set after a successful reply; isFetchDue also treats a deadline
     * farther ahead than this as invalid.
     */
    private static final long THIRTY_MIN_MS = 30 * 60 * 1000L;        // 30 分钟
    /**
     * Limit used by isConfigStale; half of it, one day, is both the base and the random span of
     * each new expiry.
     */
    private static final long TWO_DAYS_MS = 2 * 24 * 60 * 60 * 1000L; // 2 天

    /**
     * Set by compareAndSet in sendRequest and cleared in its finally block; a call that finds it
     * already true returns without sending, so overlapping requests are dropped rather than
     * queued.
     */
    private static AtomicBoolean requestInProgress = new AtomicBoolean(false);
    /**
     * Maps config id to the time before which a refetch is not due; written by markRetryDeadlines
     * and read by isFetchDue.
     */
    private static ConcurrentHashMap<String, Long> retryDeadlines = new ConcurrentHashMap<>();
    /**
     * Built on the main looper when the class is first loaded, so its messages arrive on the main
     * thread.
     */
    private static ConfigHandler handler = new ConfigHandler(Looper.getMainLooper());
    /**
     * Shared id-to-flag map handed out raw through getFlagCache.
     */
    private static ConcurrentHashMap<String, Boolean> flagCache = new ConcurrentHashMap<>();

    public static ConcurrentHashMap getFlagCache() { return flagCache; }
    public static ConfigHandler getHandler() { return handler; }


    /**
     * True when the id is outside its retry window; unlike requestConfig, it ignores network state
     * and stored expiry.
     */
    public static boolean shouldRetry(String configId) {
        return isFetchDue(configId);
    }

    private static boolean isConfigStale(String configId) {
        // Without a connection the config counts as fresh, so requestConfig sends nothing instead
        // of attempting a request that would fail.
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 252),
                    Base64DecryptUtils.decrypt(new byte[]{}, 136));
            return false;
        }
        StoredEvent entry = ConfigManager2.getInstance().getEntry(configId);
        // An id never stored is always stale, so its first request goes out.
        if (entry == null) {
            return true;
        }
        // 如果过期时间已经到了 或者 距过期时间超过2天，请求新数据
        long expireTime = entry.expireTime;
        // Example: if the device clock moves back so the stored expiry is now three days ahead,
        // the second test is true and the entry is refetched instead of being kept for three days.
        return expireTime < System.currentTimeMillis()
                || expireTime - System.currentTimeMillis() > TWO_DAYS_MS;
    }

    /**
     * Example: a deadline 10 minutes ahead gives false; one already passed gives true; one 45
     * minutes ahead, possible after the clock moves back, also gives true, as does an id with no
     * deadline.
     */
    private static boolean isFetchDue(String configId) {
        Long deadline = retryDeadlines.get(configId);
        return deadline == null
                || deadline - System.currentTimeMillis() < 0
                || deadline - System.currentTimeMillis() > THIRTY_MIN_MS;
    }

    /**
     * Sends at once without the staleness check; the list later reaches removeStaleAndRefresh,
     * which may remove items from it in place.
     */
    public static void requestConfigs(List configs) {
        sendRequest(configs);
    }

    public static void requestConfig(String configId) {
        // The single id goes into a new mutable list, because the request path may remove items
        // from the list it receives.
        if (isConfigStale(configId)) {
            ArrayList<String> singleList = new ArrayList<>();
            singleList.add(configId);
            sendRequest(singleList);
        } else {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 202),
                    Base64DecryptUtils.decrypt(new byte[]{}, 154));
        }
    }

    /**
     * Builds a JSON array with one object per id holding the id and its stored value; an empty
     * list gives an empty array, and if an exception occurs part way the objects added so far are
     * still returned.
     */
    private static String buildRequestBody(List<String> configIds) {
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject = null;
            String configId;
            for (int i = 0; i < configIds.size(); i++) {
                jsonObject = new JSONObject();
                configId = configIds.get(i);
                jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 104), configId);
                jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 98), ConfigManager2.getInstance().getValue(configId));
                jsonArray.put(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray.toString();
    }

    /**
     * Runs the request on LoggingExecutor; sendRequest itself waits for the HTTP reply on
     * whichever thread calls it.
     */
    public static void fetchConfigAsync(String configId) {
        LoggingExecutor.post(new ConfigRequestTask(configId));
    }

    public static void handleResponse(String response, List<String> configIds) {
        // An empty or null reply is ignored and sets no retry deadlines, so the ids stay due.
        if (TextUtils.isEmpty(response)) return;
        try {
            JSONObject json = new JSONObject(response);
            int code = json.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 174));
            // Only a zero code counts as success; any other code stores nothing and sets no retry
            // window.
            if (code == 0) {
                // Deadlines are set before the items are parsed, so even if the data object is
                // missing or parsing throws below, these ids are not due again for 30 minutes.
                markRetryDeadlines(configIds);
                JSONObject data = json.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 56));
                JSONArray items = data.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 240));
                applyConfigItems(items, configIds);
            }
        } catch (Exception e) {
            // Every parse or storage failure is logged and swallowed; callers get no signal.
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 183),
                    HexDecryptUtils.decrypt(new byte[]{}, 12) + e.toString());
        }
    }

    /**
     * 标记重试区间
     */
    private static void markRetryDeadlines(List<String> configIds) {
        // A null or empty list changes nothing.
        if (configIds == null || configIds.size() == 0) return;
        for (int i = 0; i < configIds.size(); i++) {
            // Example: a success at time T gives each id the deadline T + 1,800,000 ms.
            retryDeadlines.put(configIds.get(i), System.currentTimeMillis() + THIRTY_MIN_MS);
        }
    }

    private static void sendRequest(List<String> configIds) {
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 47),
                Base64DecryptUtils.decrypt(new byte[]{}, 73) + configIds.toString());
        // A disabled feature switch stops the request before the in-progress flag is touched.
        if (FeatureUtil.isDisabled(HexDecryptUtils.decrypt(new byte[]{}, 124))) {
            return;
        }
        // Only the caller that flips the flag from false to true goes on to send.
        if (requestInProgress.compareAndSet(false, true)) {
            Map<String, String> params = new HashMap<>();
            try {
                Context ctx = AppContext.getContext();
                OaidManager oaidManager = OaidManager.getInstance();
                // The OAID obtained from OaidManager becomes one of the request parameters.
                String id = oaidManager.getOaid(ctx);

                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 222), id);
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 123), FeatureUtil.getSdkBuildVersion());
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 163), FeatureUtil.getPlatform());
                // One of two fixed values is sent, depending on whether the build is global.
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 243), FeatureUtil.isGlobalBuild()
                        ? HexDecryptUtils.decrypt(new byte[]{}, 34)
                        : HexDecryptUtils.decrypt(new byte[]{}, 17));
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 83), Base64DecryptUtils.decrypt(new byte[]{}, 119));
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 92), AppContext.getPackageName());
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 67), FeatureUtil.getRomVersion());
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 253), DeviceUtil.getModelOrDefault());
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 221), FeatureUtil.getOsVersion());
                // The per-id body from buildRequestBody travels as a single parameter alongside
                // the device and app fields.
                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 139), buildRequestBody(configIds));
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 237), AppContext.getAppVersion());
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 32), Base64DecryptUtils.decrypt(new byte[]{}, 233));
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 69), HexDecryptUtils.decrypt(new byte[]{}, 52));
                String cloudUrl = IdentityProvider.getInstance().getCloudConfigUrl();
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 48),
                        Base64DecryptUtils.decrypt(new byte[]{}, 239) + cloudUrl);
                // The reply comes back as a string and is handled on this same thread before the
                // flag is cleared.
                String response = HttpClient.post(cloudUrl, params, true);
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 208),
                        Base64DecryptUtils.decrypt(new byte[]{}, 176) + response);
                // 处理响应
                handleResponse(response, configIds);
            } catch (Exception e) {
                // Errors from building or posting the request are logged only; no retry deadline
                // is set, so isFetchDue keeps reporting these ids as due.
                Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 226),
                        HexDecryptUtils.decrypt(new byte[]{}, 87) + e.getMessage());
            } finally {
                // Cleared in finally so that an exception cannot leave all later requests blocked.
                requestInProgress.set(false);
            }
        }
    }

    /**
     * 配置项处理，核心处理分为以下几步
     * 1）优先级处理：新优先级不高于已存优先级时，只刷新过期时间；
     * 2）解析保存数据：根据原始字段数据构建读取到的数据并保存到数据库；
     * 3）无效配置项处理：请求项多于返回项，则为未返回的项添加默认数据。
     */
    private static void applyConfigItems(JSONArray items, List<String> requestIds) throws JSONException {
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 137),
                Base64DecryptUtils.decrypt(new byte[]{}, 116));
        //随机生成1-2天的过期时间（每次更新都不一样）
        long expireTime = System.currentTimeMillis() + (TWO_DAYS_MS / 2) + new Random().nextInt((int) (TWO_DAYS_MS / 2));

        // A null array and an empty one are handled alike.
        if (items == null || items.length() <= 0) {
            // 配置项数据为空时，默认设置为最大优先级
            saveDefaultConfig(requestIds, expireTime);
            return;
        }

        List<String> receivedIds = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            // Starts empty so that a null element is logged and then skipped rather than stored.
            String configId = "";
            if (item != null) {
                configId = item.optString(HexDecryptUtils.decrypt(new byte[]{}, 17));
            }
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 104),
                    HexDecryptUtils.decrypt(new byte[]{}, 167) + configId);
            // Items without an id are neither saved nor counted as received, so their requested
            // ids may get defaults in removeStaleAndRefresh.
            if (!TextUtils.isEmpty(configId)) {
                receivedIds.add(configId);
                saveConfigItem(configId, item, expireTime);
            }
        }

        // Compares requested ids against received ones so that ids the server left out receive
        // default entries.
        removeStaleAndRefresh(requestIds, expireTime, receivedIds);
    }

    private static void saveConfigItem(String configId, JSONObject item, long expireTime) throws JSONException {
        // The null branch cannot be reached from applyConfigItems, which only passes items that
        // yielded an id.
        int newPriority = item == null ? DEFAULT_MODE : item.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 205));
        int oldPriority = ConfigManager2.getInstance().getIntConfig(configId);
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 101),
                HexDecryptUtils.decrypt(new byte[]{}, 47) + oldPriority
                + HexDecryptUtils.decrypt(new byte[]{}, 230) + newPriority);
        // Example: stored 50 and new 30 refreshes only the expiry; stored 50 and new 80 does a
        // full save; a stored value of 0 or less does a full save whatever the new value.
        if (oldPriority > 0 && newPriority <= oldPriority) {
            // 只刷新过期时间
            saveSimpleConfig(item, expireTime);
            return;
        }
        // -1 marks a missing item and falls into the log-only branch; optInt gives 0 for an absent
        // field, so an item without a type is handled as type 0.
        int typeMode = item != null ? item.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 158)) : -1;
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 234),
                Base64DecryptUtils.decrypt(new byte[]{}, 89) + typeMode);
        if (typeMode == TYPE_NORMAL || typeMode == TYPE_SPECIAL) {
            saveConfigWithPriority(item, expireTime, newPriority);
        } else if (typeMode == TYPE_REMOVE) {
            saveConfig(item, expireTime);
        } else {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 168),
                    HexDecryptUtils.decrypt(new byte[]{}, 89));
        }
    }

    /**
     * Saves only items carrying a particular field; the entry's extra is the item with its rule
     * array merged into the stored one by mergeRules, or null if that merge throws.
     */
    private static void saveConfig(JSONObject item, long expireTime) {
        ArrayList<StoredEvent> entries = new ArrayList<>();
        if (item != null && item.has(HexDecryptUtils.decrypt(new byte[]{}, 52))) {
            StoredEvent object = new StoredEvent();
            object.tag = item.optString(Base64DecryptUtils.decrypt(new byte[]{}, 71));
            object.eventKey = item.optString(HexDecryptUtils.decrypt(new byte[]{}, 209));
            // createTime holds the clamped priority, not a time.
            object.createTime = parsePriority(item);
            object.expireTime = expireTime;
            object.extra = mergeRules(object.eventKey, item);
            entries.add(object);
        } else {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 233),
                    HexDecryptUtils.decrypt(new byte[]{}, 17));
        }
        if (!entries.isEmpty()) {
            ConfigManager2.getInstance().saveEntriesAsync(entries);
        } else {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 240),
                    HexDecryptUtils.decrypt(new byte[]{}, 99));
        }
    }

    /**
     * The entry carries only the key and the new expiry; how ConfigManager2.saveEntriesAsync
     * treats the unset fields decides what else changes.
     */
    private static void saveSimpleConfig(JSONObject item, long expireTime) {
        ArrayList<StoredEvent> entryList = new ArrayList<>();
        if (item != null) {
            StoredEvent entry = new StoredEvent();
            entry.eventKey = item.optString(Base64DecryptUtils.decrypt(new byte[]{}, 76));
            entry.expireTime = expireTime; // 过期时间需要刷新
            entryList.add(entry);
        }
        if (!entryList.isEmpty()) {
            ConfigManager2.getInstance().saveEntriesAsync(entryList);
        } else {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 66),
                    HexDecryptUtils.decrypt(new byte[]{}, 178));
        }
    }

    private static void saveConfigWithPriority(JSONObject item, long expireTime, int priority) throws JSONException {
        ArrayList<StoredEvent> entryList = new ArrayList<>();
        if (item != null) {
            // 更新数据
            StoredEvent entry = new StoredEvent();
            entry.tag = item.optString(HexDecryptUtils.decrypt(new byte[]{}, 117));
            entry.eventKey = item.optString(HexDecryptUtils.decrypt(new byte[]{}, 243));
            entry.createTime = parsePriority(item); // 更新优先级
            entry.expireTime = expireTime; // 更新过期时间

            // 更新extra字段
            if (!item.has(Base64DecryptUtils.decrypt(new byte[]{}, 172))) {
                StoredEvent storedEvent = ConfigManager2.getInstance().getEntry(entry.eventKey);
                if (storedEvent != null && storedEvent.extra != null
                        && storedEvent.extra.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 225)) != null) {
                    JSONArray localExtra = storedEvent.extra.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 223));
                    item.put(HexDecryptUtils.decrypt(new byte[]{}, 173), localExtra);
                }
            }
            // The item itself, as changed above, becomes the extra object.
            entry.extra = item;
            entryList.add(entry);
        }
        if (!entryList.isEmpty()) {
            ConfigManager2.getInstance().saveEntriesAsync(entryList);
        } else {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 73),
                    Base64DecryptUtils.decrypt(new byte[]{}, 114));
        }
    }

    /**
     * 解析优先级，不在 0-100 之间时取最大值
     *
     * @param item 传递最新的item数据
     */
    private static int parsePriority(JSONObject item) {
        // Example: -5 or 150 becomes 100, 40 stays 40, and a missing field yields 100 through the
        // optInt default.
        int priority = MAX_PRIORITY;
        try {
            priority = item.optInt(HexDecryptUtils.decrypt(new byte[]{}, 13), MAX_PRIORITY);
            priority = priority < 0 || priority > MAX_PRIORITY ? MAX_PRIORITY : priority;
        } catch (Exception e) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 31),
                    HexDecryptUtils.decrypt(new byte[]{}, 210) + e.getMessage());
        }
        return priority;
    }

    /**
     * Reads the stored entry under configId (saveConfig passes the entry's key), merges its rule
     * array with the item's, writes the result into the item and returns the item; any exception
     * returns null.
     */
    private static JSONObject mergeRules(String configId, JSONObject item) {
        try {
            StoredEvent storedEvent = ConfigManager2.getInstance().getEntry(configId);
            JSONArray ruleArray = null;
            if (storedEvent != null) {
                ruleArray = storedEvent.extra.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 5));
            }
            JSONArray defaultArray = item.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 9));
            // mergeJsonArrays removes from and appends to the stored array it receives, so the
            // stored entry's own array object is changed as well.
            JSONArray tempExtra = mergeJsonArrays(ruleArray, defaultArray);
            item.put(HexDecryptUtils.decrypt(new byte[]{}, 91), tempExtra);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 58),
                    Base64DecryptUtils.decrypt(new byte[]{}, 76) + e.toString());
            return null;
        }
        return item;
    }

    /**
     * （规则集合）合并两个JSonArray
     */
    private static JSONArray mergeJsonArrays(JSONArray storedArray, JSONArray requestArray) {
        // The stored array is edited in place and returned; when it is null and nothing gets
        // appended, null is returned.
        try {
            if (requestArray != null) {
                for (int i = 0; i < requestArray.length(); i++) {
                    JSONObject temp = requestArray.optJSONObject(i);
                    // Each incoming element replaces the first stored element with the same id;
                    // the break stops after one match, so a second stored element with that id
                    // stays.
                    String requestId = temp.optString(HexDecryptUtils.decrypt(new byte[]{}, 21));
                    // 遍历本地数据找到相同id删除
                    if (storedArray != null) {
                        for (int j = 0; j < storedArray.length(); j++) {
                            JSONObject storedObject = storedArray.optJSONObject(j);
                            String storedId = storedObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 118));
                            if (TextUtils.equals(requestId, storedId)) {
                                storedArray.remove(j);
                                break;
                            }
                        }
                    }
                    // An element is appended if it lacks the first checked key, or if it has the
                    // second key and its value differs from the fixed string; otherwise it only
                    // deletes the stored element with its id. Example: stored [a, b] with an
                    // incoming a that fails both tests gives [b], while an incoming c that passes
                    // gives [a, b, c].
                    boolean needMerge = false;
                    if (!temp.has(Base64DecryptUtils.decrypt(new byte[]{}, 180))) {
                        needMerge = true;
                    } else if (temp.has(HexDecryptUtils.decrypt(new byte[]{}, 241))
                            && !TextUtils.equals(temp.optString(HexDecryptUtils.decrypt(new byte[]{}, 157)),
                            HexDecryptUtils.decrypt(new byte[]{}, 119))) {
                        needMerge = true;
                    }
                    if (needMerge) {
                        // A null stored array is created only when there is something to append.
                        if (storedArray == null) {
                            storedArray = new JSONArray();
                        }
                        storedArray.put(temp);
                    }
                }
            }
        } catch (Exception e) {
            // An exception midway returns the array as edited up to that point.
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 138),
                    HexDecryptUtils.decrypt(new byte[]{}, 109) + e.toString());
        }

        return storedArray;
    }

    /**
     * 无效配置项处理
     *
     * @param ids     请求值
     * @param newIds  收到的实体
     */
    private static void removeStaleAndRefresh(List<String> ids, long expireTime, List<String> newIds) {
        try {
            // Only counts are compared. Example: requested [a, b, c] with received [a] removes a
            // and writes defaults for b and c, while requested [a, b] with received [a, a] has
            // equal sizes and writes nothing.
            if (ids.size() != newIds.size()) {
                // removeAll edits the caller's list in place, the same list sendRequest was given.
                ids.removeAll(newIds);
                saveDefaultConfig(ids, expireTime);
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 58),
                    Base64DecryptUtils.decrypt(new byte[]{}, 33) + e.toString());
        }
    }

    /**
     * 为没有返回数据的配置项设置默认数据，优先级最大
     */
    private static void saveDefaultConfig(List<String> ids, long expireTime) {
        try {
            ArrayList<StoredEvent> entries = new ArrayList<>();
            for (int i = 0; i < ids.size(); i++) {
                StoredEvent entry = new StoredEvent();
                entry.eventKey = ids.get(i);
                // Each default entry has only the key, priority 100 and the shared expiry; an
                // empty id list still calls saveEntriesAsync with no entries.
                entry.createTime = MAX_PRIORITY;
                entry.expireTime = expireTime;
                entries.add(entry);
            }
            ConfigManager2.getInstance().saveEntriesAsync(entries);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 165),
                    HexDecryptUtils.decrypt(new byte[]{}, 166) + e.toString());
        }

    }

    /**
     * Hands the reply object to a DelayedSendTask on LoggingExecutor instead of handling it on the
     * calling thread.
     */
    public static void submitParseTask(JSONObject response) {
        LoggingExecutor.post(new DelayedSendTask(response));
    }

    /**
     * Handler on the main looper that moves string messages onto LoggingExecutor.
     */
    public static class ConfigHandler extends Handler {
        private ConfigHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 164),
                    HexDecryptUtils.decrypt(new byte[]{}, 240) + msg.what);
            // Only message code 0 is acted on; any other code is logged and ignored.
            if (msg.what == 0) {
                if (msg.obj != null) {
                    try {
                        // A non-string obj throws ClassCastException here, and the catch below
                        // logs it.
                        String responseStr = (String) msg.obj;
                        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 106),
                                HexDecryptUtils.decrypt(new byte[]{}, 225) + responseStr);
                        // The string is posted to the executor, so its processing does not run on
                        // the main thread.
                        LoggingExecutor.post(new HandleMessageTask(this, responseStr));
                    } catch (Exception e) {
                        Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 62),
                                Base64DecryptUtils.decrypt(new byte[]{}, 157) + e.getMessage());
                    }
                } else {
                    // A code-0 message without an object is only logged.
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 190),
                            Base64DecryptUtils.decrypt(new byte[]{}, 0));
                }
            }
        }
    }
}
