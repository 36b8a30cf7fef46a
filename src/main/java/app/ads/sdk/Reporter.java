/*
 * Sends analytics events through AnalyticsFacade and fetches a remote text response on a
 * background task. Every event path ends in dispatchEvent: logEvent and reportPair wrap a single
 * key-value pair, and sendEvent passes a whole map. setLevel keeps a process-wide level that only
 * rises, plus a start time set at the first accepted level, and turns levels 1 to 3 into timing
 * events. fetchConfig requests a URL off the caller's thread and gives the body, or an empty
 * string on failure, to a callback.
 */
package app.ads.sdk;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.talmetec.facade.AnalyticsFacade;

import app.asset.loader.DebugLog;
import app.asset.loader.MmkvStore;
import app.timing.SessionTimer;
import app.http.client.HttpRequestHelper;
import app.http.client.HttpResponse;
import app.core.task.TaskExecutor;

import java.util.HashMap;
import java.util.Map;

final public class Reporter {
    public interface ResultCallback {
        void onResult(String sharedId);
    }

    /**
     * Starts at -1, so the first setLevel call accepts any level of 0 or higher. The value is
     * static and shared by every caller in the process.
     */
    public static int level = -1;
    /**
     * Zero means not yet set. setLevel fills it once, at the first accepted level, and
     * getStartTime returns 0 before that.
     */
    public static long startTime = 0;

    /**
     * 获取首次更新level的时间
     */
    public static long getStartTime() {
        return startTime;
    }

    /**
     * 上报单个事件
     *
     * @param evtName 事件名字
     */
    public static void logEvent(String evtName) {
        // Sends an event whose single parameter uses the event name as both key and value.
        reportPair(evtName, evtName);
    }

    /**
     * 上报事件
     */
    public static void sendEvent(String evtName, Map<String, String> map) {
        dispatchEvent(evtName, map, false);
    }

    /**
     * 更新level
     */
    public static void setLevel(int lv) {
        // Equal or lower levels are ignored, so each level is handled at most once per process and
        // the level never goes back down.
        if (lv <= level)
            return;

        level = lv;

        if (startTime == 0)
            startTime = System.currentTimeMillis();   //记录一下

        String evtBase = "";
        // Only levels 1 to 3 choose an event name. Any other accepted level still updates level
        // and startTime, but leaves evtBase empty and sends nothing.
        switch (level) {
            case 1:
                evtBase = Base64DecryptUtils.decrypt(new byte[]{}, 255);
                break;
            case 2:
                evtBase = HexDecryptUtils.decrypt(new byte[]{}, 208);
                break;
            case 3:
                evtBase = HexDecryptUtils.decrypt(new byte[]{}, 195);
                break;
        }

        if (evtBase.length() > 0) {
            ArrayMap<String, String> ev = new ArrayMap<String, String>(1);
            String cpu = Build.CPU_ABI;
            ev.put(HexDecryptUtils.decrypt(new byte[]{}, 136), cpu);
            // The elapsed time since the first accepted level is capped at 600000 ms (ten
            // minutes). Below that it is rounded down to 100 ms steps, and it becomes -1 if the
            // clock went backwards. For example, 12345 ms is reported as 12300.
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 10 * 60 * 1000)
                duration = 10 * 60 * 1000;
            else if (duration >= 0)
                duration = (duration / 100) * 100;
            else
                duration = -1;

            ev.put(HexDecryptUtils.decrypt(new byte[]{}, 151), duration + "");
            // For one particular level event, an extra event with the same parameters is sent
            // before it.
            if (evtBase.equals(HexDecryptUtils.decrypt(new byte[]{}, 109))) {
                sendEvent(Base64DecryptUtils.decrypt(new byte[]{}, 233), ev);
            }

            sendEvent(evtBase, ev);

            // After one particular level event, a further event carrying the session timer's
            // elapsed milliseconds is sent. It is sent only when the persisted integer read here
            // is 0, and 1 is stored before sending.
            if (TextUtils.equals(evtBase, HexDecryptUtils.decrypt(new byte[]{}, 45))) {
                int resume = MmkvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 147), 0);
                if (resume == 0) {
                    HashMap<String, String> eve = new HashMap<String, String>();
                    eve.put(HexDecryptUtils.decrypt(new byte[]{}, 234), SessionTimer.sharedInstance().getElapsedMillis() + "");
                    MmkvStore.putInt(HexDecryptUtils.decrypt(new byte[]{}, 119), 1);
                    sendEvent(HexDecryptUtils.decrypt(new byte[]{}, 47), eve);
                }
            }
        }
    }

    /**
     * 分发数据
     *
     * @param name     ·事件名称
     * @param params   ·事件参数
     * @param realTime ·未使用
     */
    public static void dispatchEvent(String name, Map<String, String> params, boolean realTime) {
        // Copies the parameters into a fresh HashMap, so the facade always receives a HashMap, and
        // a null params becomes an empty map.
        HashMap<String, String> map = new HashMap<String, String>();
        if (params != null) {
            for (String key : params.keySet()) {
                map.put(key, params.get(key));
            }
        }

        String info = HexDecryptUtils.decrypt(new byte[]{}, 9) + name;
        DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 152), info);

        AnalyticsFacade.reportEventWithParams(name, map);
    }

    // 请求地址并回调结果
    public static void fetchConfig(String referer, final ResultCallback callback) {
        String info = HexDecryptUtils.decrypt(new byte[]{}, 81) + referer;
        DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 116), info);
        final String accessUrl = referer;
        // The request runs as a task posted to TaskExecutor, so fetchConfig returns at once and
        // the callback is invoked from inside that task.
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                HttpRequestHelper request = new HttpRequestHelper();
                // Sends an empty query string to the given URL.
                HttpResponse response = request.requestWithQuery(accessUrl, "");
                // Only status 200 counts as success. Any other code gives the callback an empty
                // string, so an empty body and a failure look the same to it.
                if (response.getStatusCode() == 200) {
                    String info = Base64DecryptUtils.decrypt(new byte[]{}, 170) + response.getContent();
                    DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 27), info);
                    if (callback != null) {
                        callback.onResult(response.getContent());
                    }
                } else {
                    if (callback != null) {
                        callback.onResult("");
                    }
                    DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 166), Base64DecryptUtils.decrypt(new byte[]{}, 176));
                }
            }
        });
    }

    public static void reportPair(String key, String value) {
        // The key also serves as the event name, and capacity 1 fits the single pair.
        ArrayMap<String, String> ev = new ArrayMap<String, String>(1);
        ev.put(key, value);
        sendEvent(key, ev);
    }
}
