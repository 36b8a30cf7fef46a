/*
 * Runs a fault notice request for one app and either shows the result or falls back to the regular
 * notice flow. A fault info with code 0 opens ViewFaultNoticeActivity with the fault info and the
 * app entry as extras. A null result or any other code starts the regular notice request with a
 * FaultNoticeRequestListener. Any Exception from the request, the fallback or the launch is caught
 * and logged, so none escapes run.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.notice.NoticeManager;
import com.xiaomi.gamecenter.sdk.protocol.login.FaultInfo;
import com.xiaomi.gamecenter.sdk.protocol.login.MessageRequest_GetFaultNotice;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.fault.ViewFaultNoticeActivity;

public class FaultNoticeTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiAppInfo appInfo;
    public final MiCommplatform commPlatform;

    public FaultNoticeTask(MiCommplatform miCommplatform, MiAppInfo miAppInfo) {
        this.commPlatform = miCommplatform;
        this.appInfo = miAppInfo;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 211, new Class[0], Void.TYPE).isSupported) {
            try {
                MiAppEntry miAppEntry = new MiAppEntry(this.appInfo);
                // execute returns the result directly, so run waits here until the request
                // finishes.
                FaultInfo faultInfo = new MessageRequest_GetFaultNotice(MiCommplatform.getApplicationContext(), miAppEntry).execute();
                Logger.d(MiCommplatform.TAG, Base64DecryptUtils.decrypt(new byte[0], 244) + faultInfo);
                // Without an active fault notice, fall back to the regular notice request
                if (faultInfo == null || faultInfo.getCode() != 0) {
                    NoticeManager.getInstance().requestNotice(MiCommplatform.sApplication, new FaultNoticeRequestListener(this));
                    return;
                }
                Intent intent = new Intent(MiAntiSDK.getContext(), ViewFaultNoticeActivity.class);
                // The fault activity has to read these two extras back with the same keys.
                intent.putExtra(Base64DecryptUtils.decrypt(new byte[0], 150), faultInfo);
                intent.putExtra(Base64DecryptUtils.decrypt(new byte[0], 71), miAppEntry);
                MiAntiSDK.getContext().startActivity(intent);
            } catch (Exception e) {
                // Nothing is retried after a failure; the task simply ends.
                Logger.e(MiCommplatform.TAG, e.getMessage());
            }
        }
    }
}
