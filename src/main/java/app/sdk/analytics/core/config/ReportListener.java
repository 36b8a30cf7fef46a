/*
 * Keeps remotely supplied event lists and settings for an analytics SDK, and applies them to
 * events as they are recorded. fetchConfig first fills the four lists, either from MmkvStore
 * copies saved earlier or from a bundled asset config. reportDeviceInfo then may post device
 * details on a pool thread. fetchWithRetry retries that post with growing waits and passes the
 * unpacked reply to applyConfig. applyConfig's parse methods update the in-memory lists and
 * persist them for the next loadCachedLists. The query methods (isWhitelisted, getListType,
 * isExcluded) read the shared lists, and recordEvent keeps per-event counters in storage.
 */
package app.sdk.analytics.core.config;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import analytics.config.AnalyticsManager;
import analytics.prefs.SdkConfig;
import analytics.prefs.ThreadPoolManager;
import app.asset.loader.AesHelper;
import app.asset.loader.DebugLog;
import app.asset.loader.MmkvStore;
import app.http.client.HttpClientManager;
import app.http.client.HttpResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 远程配置监听器
 */
public class ReportListener {

    /**
     * Lazily created by getInstance and shared by every caller, so all lists below are
     * process-wide state.
     */
    public static ReportListener instance;

    /**
     * 白名单
     */
    public LinkedList<String> whiteList;

    /**
     * 事件屏蔽列表
     */
    public ArrayList<String> blockList;

    /**
     * 事件跟踪列表
     */
    public ArrayList<String> trackList;

    /**
     * 排除列表
     */
    public ArrayList<String> excludeList;

    /**
     * Each list starts out empty rather than null, so the parse and load methods can clear and add
     * without creating it first.
     */
    public ReportListener() {
        if (whiteList == null) {
            whiteList = new LinkedList<>();
        }
        if (blockList == null) {
            blockList = new ArrayList<>();
        }
        if (trackList == null) {
            trackList = new ArrayList<>();
        }
        if (excludeList == null) {
            excludeList = new ArrayList<>();
        }
    }

    /**
     * Creates the instance on the first call only, and later calls return that same object.
     */
    public static ReportListener getInstance() {
        if (instance == null) {
            instance = new ReportListener();
        }
        return instance;
    }

    /**
     * 记录事件
     *
     * @param eventType      事件类型
     * @param eventName      事件名称
     * @param attrs          事件属性
     */
    public synchronized void recordEvent(int eventType, String eventName, Map<String, Object> attrs) {
        // Type 1 counts per event name only, and any other type counts per event name plus the
        // account id taken from attrs.
        if (eventType == 1) {
            // Adds one to a stored counter whose key is a decoded prefix plus the event name.
            SdkConfig.getInstance().incrementInt(HexDecryptUtils.decrypt(new byte[]{}, 226) + eventName, 1);
            int currentCount = MmkvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 71) + eventName, 0);
            DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 77), Base64DecryptUtils.decrypt(new byte[]{}, 81)+eventName+HexDecryptUtils.decrypt(new byte[]{}, 220)+currentCount);
            // Once the stored count reaches 30, for example on the 30th recorded call after a
            // reset, a summary event carrying the count is tracked and the counter is set back to
            // 0.
            if (currentCount >= 30 ) {
                Map<String, Object> ad = new HashMap<>();
                ad.put(HexDecryptUtils.decrypt(new byte[]{}, 203), currentCount);
                AnalyticsManager.getInstance().trackEvent(Base64DecryptUtils.decrypt(new byte[]{}, 179)+eventName, ad);
                MmkvStore.putInt(HexDecryptUtils.decrypt(new byte[]{}, 21)+eventName,0);
            }
        } else {
            // Without attributes nothing is counted, because the counter key needs the account id.
            if (attrs != null && attrs.size() > 0) {
                // The attribute must be a String or this cast throws, and that exception is not
                // caught here. A missing id is concatenated as "null", so all such events share
                // one counter.
                String accId = (String) attrs.get(Base64DecryptUtils.decrypt(new byte[]{}, 115));
                SdkConfig.getInstance().incrementInt(HexDecryptUtils.decrypt(new byte[]{}, 29)+eventName+accId,1);
                int currentCount = MmkvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 250)+eventName + accId, 0);
                DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 16), Base64DecryptUtils.decrypt(new byte[]{}, 204)+eventName+Base64DecryptUtils.decrypt(new byte[]{}, 184)+currentCount);
                if (currentCount >= 30) {
                    Map<String, Object> ad = new HashMap<>();
                    ad.put(Base64DecryptUtils.decrypt(new byte[]{}, 30), currentCount);
                    ad.put(Base64DecryptUtils.decrypt(new byte[]{}, 234), accId);
                    AnalyticsManager.getInstance().trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 153)+ eventName, ad);
                    MmkvStore.putInt(HexDecryptUtils.decrypt(new byte[]{}, 224)+ eventName + accId,0);
                }
            }
        }
    }

    /**
     * 检查事件是否在排除列表中
     *
     * @param eventName 事件名称
     * @return true，在排除列表中，false，不在
     */
    public boolean isExcluded(String eventName) {
        // Empty names and a null list both count as not excluded.
        if (!TextUtils.isEmpty(eventName) && excludeList != null) {
            return excludeList.contains(eventName);
        }
        return false;
    }

    /**
     * 解析字符串参数字段
     *
     * @param payload 参数集合
     */
    public final void parseStringField(JSONObject payload) {
        // Stores the field only when it is present and non-empty, so an empty value leaves the
        // earlier stored one in place. Failures are only logged.
        try {
            if (payload.has(HexDecryptUtils.decrypt(new byte[]{}, 52))) {
                String strVal = payload.getString(HexDecryptUtils.decrypt(new byte[]{}, 38));
                if (!TextUtils.isEmpty(strVal)) {
                    MmkvStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 214), strVal);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 48), HexDecryptUtils.decrypt(new byte[]{}, 73)+e);
        }
    }

    /**
     * 加载缓存列表
     */
    public void loadCachedLists() {
        // All four lists share this one try, so malformed JSON in an earlier cached list stops the
        // later lists from loading.
        try {
            // 加载白名单
            String savedWhiteList = MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{-68, -47, -70, -52, -109, -28, -116, -27, -111, -12, -105, -8, -106, -16, -103, -2, -95, -49, -82, -61, -90}, 209), "");
            if (!TextUtils.isEmpty(savedWhiteList)) {
                DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 31), HexDecryptUtils.decrypt(new byte[]{}, 221)+savedWhiteList);
                JSONArray blockArr = new JSONArray(savedWhiteList);
                // A cached empty array such as "[]" leaves the current in-memory list as it is,
                // and only a non-empty array replaces it.
                if (blockArr != null && blockArr.length() > 0) {
                    whiteList.clear();
                    for (int i = 0; i < blockArr.length(); i++) {
                        whiteList.add(blockArr.getString(i));
                    }
                }
            }

            // 加载屏蔽列表
            String savedBlocks = MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 241), "");
            if (!TextUtils.isEmpty(savedBlocks)) {
                DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 229), HexDecryptUtils.decrypt(new byte[]{}, 66)+savedBlocks);
                JSONArray blockArr = new JSONArray(savedBlocks);
                if (blockArr != null && blockArr.length() > 0) {
                    blockList.clear();
                    for (int i = 0; i < blockArr.length(); i++) {
                        blockList.add(blockArr.getString(i));
                    }
                }
            }

            // 加载跟踪列表
            String trackListStr = MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 248), "");
            if (!TextUtils.isEmpty(trackListStr)) {
                DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 113), Base64DecryptUtils.decrypt(new byte[]{}, 69)+trackListStr);

                JSONArray trackArr = new JSONArray(trackListStr);
                if (trackArr != null && trackArr.length() > 0) {
                    trackList.clear();
                    for (int i = 0; i < trackArr.length(); i++) {
                        trackList.add(trackArr.getString(i));
                    }
                }
            }

            // 加载排除列表
            String excludeListStr = MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 46), "");
            if (!TextUtils.isEmpty(excludeListStr)) {
                DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 42), Base64DecryptUtils.decrypt(new byte[]{}, 202)+excludeListStr);
                JSONArray excludeArr = new JSONArray(excludeListStr);
                if (excludeArr != null && excludeArr.length() > 0) {
                    excludeList.clear();
                    for (int i = 0; i < excludeArr.length(); i++) {
                        excludeList.add(excludeArr.getString(i));
                    }
                }
            }

        } catch (Throwable t) {
            t.printStackTrace();
            DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 134), Base64DecryptUtils.decrypt(new byte[]{}, 108)+t);
        }
    }

    /**
     * 判断事件类型
     *
     * @param eventName 事件名称
     * @return 1：在屏蔽列表中，2：在跟踪列表中，-1：都不在
     */
    public int getListType(String eventName) {
        // The block list is checked first, so a name in both lists returns 1.
        if (!TextUtils.isEmpty(eventName)) {
            if (blockList != null && blockList.contains(eventName)) {
                return 1;
            }
            if (trackList != null && trackList.contains(eventName)) {
                return 2;
            }
        }
        return -1;
    }

    /**
     * 带重试机制的请求方法
     *
     * @param url     请求地址
     * @param payload 请求参数
     */
    public void fetchWithRetry(String url, byte[] payload) {
        // Allows six posts in total, with a wait after each of the first five failures. The waits
        // double from 1 minute: 1, 2, 4, 8 and 16 minutes, 31 minutes in all. This blocks the
        // calling thread, which is why reportDeviceInfo runs it on a pool thread.
        int maxRetries = 6;
        // 重试等待时间按 2 的幂次递增（分钟）
        int stepCount = 0;
        while (maxRetries > 0) {
            HttpResponse resp = HttpClientManager.getInstance().postForBytes(url, payload);
            // The status code is compared as text with a decoded expected value, and any other
            // code counts as a failure.
            if (!Base64DecryptUtils.decrypt(new byte[]{}, 33).equals(resp.getStatusCode() + "")) {
                maxRetries--;
                // After the sixth failure there is no wait, and the loop ends because maxRetries
                // is 0.
                if (maxRetries > 0) {
                    double multiplier = Math.pow(2.0d, stepCount++);
                    // stepCount 0 gives 2^0 = 1 minute = 60,000 ms, and stepCount 4 gives 16
                    // minutes = 960,000 ms.
                    long waitTime = (long) (new Double(multiplier).longValue() * 60 * 1000L);

                    try {
                        DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 180), Base64DecryptUtils.decrypt(new byte[]{}, 213)
                                + waitTime / 1000 + Base64DecryptUtils.decrypt(new byte[]{}, 108));
                        // If the sleep is interrupted, that is only logged and the next attempt
                        // starts at once.
                        Thread.sleep(waitTime);
                    } catch (Throwable t) {
                        t.printStackTrace();
                        DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 137), Base64DecryptUtils.decrypt(new byte[]{}, 101)+t);
                    }
                }
                // Retries without reading the body, because only a successful response carries
                // config.
                continue;
            }
            try {
                byte[] responseBody = resp.getBody();
                if (null != responseBody) {
                    // Reverses the request encoding: gunzip, then AES-decrypt the Base64 text,
                    // then apply the JSON.
                    byte[] unzipped = SdkConfig.gunzip(responseBody);
                    String decrypted = AesHelper.decryptFromBase64(new String(unzipped), Base64DecryptUtils.decrypt(new byte[]{}, 44));
                    DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 4), HexDecryptUtils.decrypt(new byte[]{}, 123)+decrypted);
                    applyConfig(decrypted);
                }
            } catch (Throwable t) {
                t.printStackTrace();
                DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 93), HexDecryptUtils.decrypt(new byte[]{}, 241)+t);
            }
            // A successful status ends the loop even if decoding or applying the body fails, so a
            // bad body is not retried.
            break;
        }
    }

    /**
     * 检测是否需要重新拉取
     *
     * @return 判断结果
     */
    public boolean shouldFetch() {
        // Returns true on the first run, when the last fetch was more than 6 hours ago, or when
        // the stored flag is false. Each true result records the current time.
        long nowTs = System.currentTimeMillis();
        long lastTs = MmkvStore.getLong(HexDecryptUtils.decrypt(new byte[]{}, 19), 0);
        boolean configured = MmkvStore.getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 164), false);
        DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 55), HexDecryptUtils.decrypt(new byte[]{}, 29)+nowTs+Base64DecryptUtils.decrypt(new byte[]{}, 34)+lastTs+HexDecryptUtils.decrypt(new byte[]{}, 148)+configured);
        // A stored value of 0 means no fetch time has been recorded yet.
        if (lastTs == 0) {
            MmkvStore.putLong(HexDecryptUtils.decrypt(new byte[]{}, 23), nowTs);
            return true;
        }
        // 6 * 60 * 60 * 1000 = 21,600,000 ms. abs() also starts a new fetch when the clock has
        // moved backwards by more than that.
        if (Math.abs(nowTs - lastTs) > 6 * 60 * 60 * 1000L) {
            MmkvStore.putLong(HexDecryptUtils.decrypt(new byte[]{}, 23), nowTs);
            return true;
        }
        // Keeps fetching on every call until the stored flag becomes true, whatever the elapsed
        // time.
        if (!configured) {
            MmkvStore.putLong(HexDecryptUtils.decrypt(new byte[]{}, 23), nowTs);
            return true;
        }
        // The time is stored before any request is made, so a failed request still holds back the
        // next time-based fetch.
        return false;
    }

    /**
     * 解析嵌套配置对象并保存其中各项
     *
     * @param payload 参数集合
     */
    public void parseThresholds(JSONObject payload) {
        try {
            if (payload.has(Base64DecryptUtils.decrypt(new byte[]{}, 200))) {
                JSONObject range = payload.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 82));
                // optInt and optString give 0 and "" for missing keys, so a nested object with
                // some fields absent overwrites those stored values with 0 or an empty string.
                if (range != null) {
                    int refreshLeftTm = range.optInt(HexDecryptUtils.decrypt(new byte[]{}, 130));
                    MmkvStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 210), refreshLeftTm);

                    int jumpNum = range.optInt(HexDecryptUtils.decrypt(new byte[]{}, 1));
                    MmkvStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 43), jumpNum);

                    int dailyLimit = range.optInt(HexDecryptUtils.decrypt(new byte[]{}, 208));
                    MmkvStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 159), dailyLimit);

                    String beginDate = range.optString(HexDecryptUtils.decrypt(new byte[]{}, 143));

                    MmkvStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 10), beginDate);

                    String endDate = range.optString(HexDecryptUtils.decrypt(new byte[]{}, 17));
                    MmkvStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 76), endDate);

                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 80), HexDecryptUtils.decrypt(new byte[]{}, 165)+t);
        }
    }

    /**
     * 解析字符串控制参数
     *
     * @param payload 参数集合
     */
    public final void parseStringOption(JSONObject payload) {
        try {
            // Only a non-empty value is stored, so an absent or empty field keeps the earlier
            // setting.
            if (payload.has(HexDecryptUtils.decrypt(new byte[]{}, 165))) {
                String statusVal = payload.optString(HexDecryptUtils.decrypt(new byte[]{}, 182));
                if (!TextUtils.isEmpty(statusVal)) {
                    MmkvStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 189), statusVal);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 80), Base64DecryptUtils.decrypt(new byte[]{}, 203)+t);
        }
    }

    /**
     * 解析白名单
     *
     * @param payload 参数集合
     */
    public void parseWhiteList(JSONObject payload) {
        try {
            if (payload.has(Base64DecryptUtils.decrypt(new byte[]{}, 143))) {
                JSONArray arr = payload.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 121));
                // Only a non-empty array replaces the list, persists it and sets the stored flag.
                // An empty array changes nothing.
                if (arr != null && arr.length() > 0) {
                    whiteList.clear();
                    for (int i = 0; i < arr.length(); i++) {
                        whiteList.add(arr.getString(i));
                    }

                    MmkvStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 47), arr.toString());
                    MmkvStore.putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 168), true);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 41), HexDecryptUtils.decrypt(new byte[]{}, 162)+t);
        }
    }

    /**
     * 检查事件是否在白名单中
     *
     * @param eventName 事件名称
     * @return 白名单未初始化时返回true，为空时返回false
     */
    public boolean isWhitelisted(String eventName) {
        // A null list allows every event, but an empty list allows none.
        if (whiteList == null) {
            return true;
        }
        int count = whiteList.size();
        DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 209), Base64DecryptUtils.decrypt(new byte[]{}, 9)+count);
        // Even with no whitelist entries this logs the list size first.
        return count > 0 && whiteList.contains(eventName);
    }

    /**
     * 应用配置
     *
     * @param jsonString 配置内容
     */
    public final void applyConfig(String jsonString) {
        try {
            // Only failure to parse the whole string is caught here. Each parse method catches its
            // own errors, so one bad section does not stop the sections after it.
            JSONObject payload = new JSONObject(jsonString);
            parseStringOption(payload);
            parseWhiteList(payload);
            parseBlockList(payload);
            parseTrackList(payload);
            parseThresholds(payload);
            parseExcludeList(payload);
            parseStringField(payload);
        } catch (Throwable t) {
            t.printStackTrace();
            DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 80), HexDecryptUtils.decrypt(new byte[]{}, 14)+t);
        }
    }

    /**
     * 查询是否已加载配置文件
     *
     * @return 判断结果
     */
    public final boolean isConfigLoaded() {
        // Reads a stored boolean, which defaults to false when it has never been written.
        return MmkvStore.getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 197), false);
    }

    /**
     * 解析排除列表
     *
     * @param payload 参数集合
     */
    public final void parseExcludeList(JSONObject payload) {
        try {
            if (payload.has(Base64DecryptUtils.decrypt(new byte[]{}, 40))) {
                JSONArray arr = payload.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 203));
                // An empty array keeps the current in-memory list, but it is still written to
                // storage below. That saved "[]" is later ignored by loadCachedLists for the same
                // reason.
                if (arr != null && arr.length() > 0) {
                    excludeList.clear();
                    for (int i = 0; i < arr.length(); i++) {
                        excludeList.add(arr.getString(i));
                    }
                }
                MmkvStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 23), arr.toString());
            }
        } catch (Throwable t) {
            t.printStackTrace();
            DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 177), Base64DecryptUtils.decrypt(new byte[]{}, 230)+t);
        }
    }

    /**
     * 执行更新配置文件操作
     *
     */
    public void fetchConfig() {
        // A loaded config is restored from the saved lists. Otherwise the bundled asset config is
        // parsed, and an empty asset is skipped.
        if (isConfigLoaded()) {
            loadCachedLists();
        } else {
            String rawConfig = SdkConfig.getInstance().loadAssetConfig(HexDecryptUtils.decrypt(new byte[]{}, 132));
            DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 35), Base64DecryptUtils.decrypt(new byte[]{}, 126)+rawConfig);
            if (!TextUtils.isEmpty(rawConfig)) {
                applyConfig(rawConfig);
            }
        }
        // Runs on every call after local loading, and shouldFetch decides whether a network
        // request follows.
        reportDeviceInfo();
    }

    /**
     * 上报设备信息并拉取配置
     *
     */
    public final void reportDeviceInfo() {
        // The request is built and sent on a pool thread because fetchWithRetry can block for many
        // minutes.
        if (shouldFetch()) {
            ThreadPoolManager.getInstance().execute2(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject payload = new JSONObject();
                        payload.put(Base64DecryptUtils.decrypt(new byte[]{}, 40), az.swvh());
                        payload.put(HexDecryptUtils.decrypt(new byte[]{}, 212), az.OSGBcPgRWxKbXk());
                        payload.put(HexDecryptUtils.decrypt(new byte[]{}, 20), az.zHXENjJWtAI());
                        payload.put(HexDecryptUtils.decrypt(new byte[]{}, 26), az.RJDynNHK());
                        payload.put(HexDecryptUtils.decrypt(new byte[]{}, 16), az.KiGclkeRyydkVD());
                        payload.put(HexDecryptUtils.decrypt(new byte[]{}, 189), az.rRpvl());

                        // A missing stored value is sent as an empty string.
                        String token = MmkvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 180), "");
                        payload.put(HexDecryptUtils.decrypt(new byte[]{}, 185), token);

                        // Starts from a decoded default, which is kept if reading or cutting the
                        // source value throws.
                        String channel = Base64DecryptUtils.decrypt(new byte[]{}, 130);
                        try {
                            String chStr = az.RNOvWI(Base64DecryptUtils.decrypt(new byte[]{}, 50), "");
                            // Keeps the text after the first separator. If the separator is
                            // absent, indexOf gives -1 and substring(0) keeps the whole string.
                            channel = chStr.substring(chStr.indexOf(Base64DecryptUtils.decrypt(new byte[]{}, 123)) + 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 130), HexDecryptUtils.decrypt(new byte[]{}, 100)+e.getMessage());
                        }
                        payload.put(HexDecryptUtils.decrypt(new byte[]{}, 106), channel);

                        // The same steps as the response in reverse: JSON text, then AES to
                        // Base64, then gzip.
                        String encrypted = AesHelper.encryptToBase64(payload.toString(), Base64DecryptUtils.decrypt(new byte[]{}, 55));
                        byte[] gzipPayload = SdkConfig.getInstance().gzip(encrypted);
                        String url = az.RNOvWI(HexDecryptUtils.decrypt(new byte[]{}, 255), Base64DecryptUtils.decrypt(new byte[]{}, 114));
                        DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 111), Base64DecryptUtils.decrypt(new byte[]{}, 200)+payload);
                        fetchWithRetry(url, gzipPayload);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 72), HexDecryptUtils.decrypt(new byte[]{}, 82)+throwable);
                    }

                }
            });
        }
    }

    /**
     * 解析跟踪列表
     *
     * @param payload 参数集合
     */
    public void parseTrackList(JSONObject payload) {
        try {
            if (payload.has(Base64DecryptUtils.decrypt(new byte[]{}, 194))) {
                JSONArray arr = payload.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 127));
                // Like the other list parsers, an empty array keeps the current list in memory but
                // is still persisted.
                if (arr != null && arr.length() > 0) {
                    trackList.clear();
                    for (int i = 0; i < arr.length(); i++) {
                        trackList.add(arr.getString(i));
                    }
                }
                MmkvStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 58), arr.toString());
            }
        } catch (Throwable t) {
            // Unlike the other parse methods, failures here are printed but not sent to DebugLog.
            t.printStackTrace();
        }
    }

    /**
     * 解析屏蔽列表
     *
     * @param payload 参数集合
     */
    public void parseBlockList(JSONObject payload) {
        try {
            if (payload.has(HexDecryptUtils.decrypt(new byte[]{}, 231))) {
                JSONArray arr = payload.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 119));
                // A non-empty array replaces the block list, which getListType checks before the
                // track list.
                if (arr != null && arr.length() > 0) {
                    blockList.clear();
                    for (int i = 0; i < arr.length(); i++) {
                        blockList.add(arr.getString(i));
                    }
                }
                MmkvStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 204), arr.toString());
            }
        } catch (Throwable t) {
            t.printStackTrace();
            DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 15), HexDecryptUtils.decrypt(new byte[]{}, 117)+t);
        }
    }
}
