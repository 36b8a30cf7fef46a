/*
 * Runs the SDK init request for the app info and context, wraps the returned JSON in
 * SdkInitResult, and acts on its code. On 200 it hands the JSON to AsyncInitUtils and loads the
 * float configuration from one field. It then runs a MiCommplatform step when HyUtils reports
 * support, and stores, and may show, a crash notice whose status is 1. On 1549 it posts
 * InitFailToastTask to the main handler. Other codes only produce the log line, and any exception
 * is logged and dropped.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.ReqSdkInit;
import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatConfig;
import com.xiaomi.gamecenter.sdk.utils.AsyncInitUtils;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

import org.json.JSONObject;

public class SdkInitTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform commplatform;
    public final MiAppInfo info;
    /**
     * InitFailToastTask also reads this field as the context for its toast.
     */
    public final Context context;

    public SdkInitTask(MiCommplatform miCommplatform, MiAppInfo miAppInfo, Context context) {
        this.commplatform = miCommplatform;
        this.info = miAppInfo;
        this.context = context;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 189, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            MiAppEntry miAppEntry = new MiAppEntry(this.info);
            ReqSdkInit reqSdkInit = new ReqSdkInit(this.context, miAppEntry);
            // request() runs synchronously on the calling thread. A null result would throw, at
            // the latest in the log line below, and end in the catch.
            JSONObject json = reqSdkInit.request();
            SdkInitResult sdkInitResult = new SdkInitResult(json);
            Logger.d(MiCommplatform.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 66) + json.toString());
            if (sdkInitResult.getCode() == 200) {
                // These steps run in order, so an exception in one skips the later steps and the
                // crash notice handling.
                AsyncInitUtils.handleInitResult(json, this.info);
                MiFloatConfig.getInstance().setConfig(json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 74)));
                if (HyUtils.isSupported(MiCommplatform.sApplication)) {
                    // This MiCommplatform step receives this task's platform instance and runs
                    // only when HyUtils supports the application.
                    MiCommplatform.access$400(this.commplatform);
                }
                SdkInitResult.CrashNotice notice = sdkInitResult.getCrashNotice();
                // Only a status of 1 is acted on. A null notice or any other status leaves
                // MiCommplatform.crashNotice unchanged.
                if (notice != null && notice.getStatus() == 1) {
                    Logger.i(HexDecryptUtils.decrypt(new byte[]{}, 147));
                    // The notice is stored statically even when no foreground activity is
                    // available to show it now.
                    MiCommplatform.crashNotice = notice;
                    DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(4160).build());
                    Logger.i(HexDecryptUtils.decrypt(new byte[]{}, 178) + MiCommplatform.foregroundActivity);
                    // Show the notice right away if an activity is in the foreground
                    if (MiCommplatform.foregroundActivity != null && MiCommplatform.foregroundActivity.get() != null) {
                        MiCommplatform.access$500(MiCommplatform.foregroundActivity.get(), notice);
                    }
                }
                Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 28));
            } else if (sdkInitResult.getCode() == 1549 && MiCommplatform.MainHandler != null) {
                MiCommplatform.MainHandler.post(new InitFailToastTask(this));
            }
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 23) + Logger.getStackTraceString(e));
        }
    }
}
