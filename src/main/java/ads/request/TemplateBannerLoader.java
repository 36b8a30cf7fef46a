/*
 * Schedules ad requests so that at most ten run at once; extra requests wait in a pending queue.
 * Each running payload is fetched on a shared thread pool. The response is either parsed into ad
 * info objects or turned into an error, and the payload's target callback receives the outcome.
 * When a fetch ends, onTaskFinished drops the payload from the running queue and starts the oldest
 * pending one. Both queues are changed only under the object's lock in submit and onTaskFinished.
 */
package ads.request;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import ad.error.AdErrorInfo;
import ads.request.payload.AdConfig;
import ads.request.payload.AdPayload;
import app.http.client2.ApiResult;
import app.util.Logger2;
import app.util.AppContext;
import app.util.MainThreadRunner;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务调度器
 */
public class TemplateBannerLoader {

    /*任务等待队列，待执行的任务*/
    public final Deque<AdPayload> pendingQueue = new ArrayDeque<>();
    /*当前执行队列，正在执行某些任务*/
    public final Deque<AdPayload> runningQueue = new ArrayDeque<>();

    /*
        任务结束后移出执行队列，并启动下一个等待中的任务
     */
    public final synchronized void onTaskFinished(AdPayload task) {
        // Reached from the worker's finally block, so a slot is freed whether the request
        // succeeded, failed or threw.
        runningQueue.remove(task);
        if (pendingQueue.size() > 0) {
            // poll takes the head while submit appends at the tail, so pending payloads start in
            // arrival order. The slot is refilled before the lock is released, which keeps the
            // running count at ten or below.
            AdPayload next = pendingQueue.poll();
            runningQueue.add(next);
            executeTask(next);
        }
    }


    /*
        在线程池中请求广告数据，并回调结果
     */
    public final void executeTask(AdPayload task) {
        // Both callbacks below are invoked from inside this runnable, not from the thread that
        // submitted the payload.
        MainThreadRunner.threadPool.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    //调用接口得到广告数据
                    ApiResult<AdConfig> adData = ApiUrlFactory
                            .createRequest()
                            .execute(AppContext.getContext(), task);
                    //成功得到广告数据
                    if (adData != null && adData.isSuccess()) {
                        // A successful result whose data reports nothing falls through to the
                        // failure path rather than delivering an empty list.
                        if (adData.getData().hasData()) {
                            List<BaseAdInfo> value = parseAdListFor(adData.getData());
                            task.target.onAdsLoaded(value);
                            // The return skips the failure report, but the finally block still
                            // releases the slot.
                            return;
                        }
                    }

                    //请求广告失败
                    AdErrorInfo error = new AdErrorInfo();
                    if (adData != null) {
                        // A nonzero type in the payload is treated as a server error code;
                        // otherwise the error value carried by the result supplies the code.
                        if (adData.getData() != null && 0 != adData.getData().getType()) {
                            int nType = adData.getData().getType();
                            String errMsg = adData.getData().getMessage();

                            // Type 300255 is reported as code 2002, with a message built from the
                            // payload's label and ad id instead of the server message.
                            if (nType == 300255) {
                                error.setErrorCode(2002);
                                errMsg = buildUrl(task.label, task.adId);
                            } else {
                                error.setErrorCode(nType);
                            }
                            error.setErrorMsg(errMsg);

                            Logger2.logErrorText(Base64DecryptUtils.decrypt(new byte[]{}, 20), HexDecryptUtils.decrypt(new byte[]{},135) + nType);

                        } else {
                            error.setErrorCode(adData.getError().value());

                            Logger2.logErrorText(Base64DecryptUtils.decrypt(new byte[]{}, 122), HexDecryptUtils.decrypt(new byte[]{}, 210) + error.getErrorCode());
                        }
                    } else {
                        Logger2.logErrorText(Base64DecryptUtils.decrypt(new byte[]{}, 98), HexDecryptUtils.decrypt(new byte[]{}, 12) + error.getErrorCode());
                    }
                    task.target.onRequestFailed(error);

                } catch (Exception e) {
                    // Any exception ends here with a fixed message. This includes one thrown by
                    // onAdsLoaded, in which case onRequestFailed follows it for the same payload.
                    AdErrorInfo error = new AdErrorInfo();
                    error.setErrorMsg(HexDecryptUtils.decrypt(new byte[]{}, 196));
                    task.target.onRequestFailed(error);
                    Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 103), HexDecryptUtils.decrypt(new byte[]{}, 18), e);
                } finally {
                    onTaskFinished(task);
                }

            }
        });
    }

    /*
        按第二个参数为0、1或其他，拼出对应的文本
     */
    public final String buildUrl(String label, String decryptTid) {
        // The id is compared as text, so "0" and "1" match, but "00" or " 1" fall through to the
        // generic text.
        if (TextUtils.equals(decryptTid, String.valueOf(0))) {
            return Base64DecryptUtils.decrypt(new byte[]{}, 237) + label + Base64DecryptUtils.decrypt(new byte[]{}, 86);
        } else if (TextUtils.equals(decryptTid, String.valueOf(1))) {
            return Base64DecryptUtils.decrypt(new byte[]{}, 200) + label + HexDecryptUtils.decrypt(new byte[]{}, 25);
        } else {
            return HexDecryptUtils.decrypt(new byte[]{}, 136);
        }
    }

    /**
     * Returns an empty list, never null, when root is null or has no data. Each item is turned
     * back into JSON text, deserialized into BaseAdInfo, and given the shared ext refresh
     * settings.
     */
    public final List<BaseAdInfo> parseAdListFor(AdConfig root) {
        List<BaseAdInfo> list = new ArrayList<>();
        if (root != null && root.hasData()) {
            JSONArray items = root.getItems();
            JSONObject ext = root.getExtObject();
            for (int i = 0; i < items.length(); i++) {
                try {
                    JSONObject item = items.getJSONObject(i);
                    BaseAdInfo info = GsonHolder.b().fromJson(item.toString(), BaseAdInfo.class);
                    applyRefreshConfig(ext, info);
                    list.add(info);
                } catch (JSONException e) {
                    Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 204), HexDecryptUtils.decrypt(new byte[]{}, 92), e);
                }
            }
        }
        return list;
    }

    /*
        把扩展配置中的刷新间隔和循环上限写入广告信息
     */
    public final void applyRefreshConfig(JSONObject ext, BaseAdInfo info) {
        if (ext == null || info == null) {
            return;
        }
        try {
            // optLong and optInt yield 0 when a key is absent or not numeric, so missing settings
            // are written as 0 rather than left unchanged.
            long refreshInterval = ext.optLong(HexDecryptUtils.decrypt(new byte[]{}, 128));
            int circulationMaxTime = ext.optInt(HexDecryptUtils.decrypt(new byte[]{}, 210));
            info.setRefreshInterval(refreshInterval);
            info.setCirculationMaxTime(circulationMaxTime);
        } catch (Exception e) {
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 248), HexDecryptUtils.decrypt(new byte[]{}, 192), e);
        }
    }


    public synchronized void submit(AdPayload task) {
        // Ten is the concurrency cap. For example, an eleventh submit while ten are running waits
        // in pendingQueue until onTaskFinished frees a slot.
        if (runningQueue.size() < 10) {
            runningQueue.add(task);
            executeTask(task);
        } else {
            pendingQueue.add(task);
        }
    }
}
