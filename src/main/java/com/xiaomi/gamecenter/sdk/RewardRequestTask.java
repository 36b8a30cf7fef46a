/*
 * Requests a reward for the given package and its version code and name through MessageFactory,
 * then parses the JSON reply and reports the outcome to RewardListener. Code 200 leads to
 * onSuccess with two strings and a boolean. Any other code leads to onError with that code, and a
 * parse failure leads to onError(-1). The outcomes are tracked as statistics events 2051, 2052 and
 * 2053 respectively.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.pm.PackageInfo;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.protocol.MessageFactory;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

import org.json.JSONObject;

public class RewardRequestTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform commplatform;
    public final String packageName;
    public final PackageInfo packageInfo;
    public final RewardListener listener;

    public RewardRequestTask(MiCommplatform commplatform, String str, PackageInfo packageInfo, RewardListener rewardListener) {
        this.commplatform = commplatform;
        this.packageName = str;
        this.packageInfo = packageInfo;
        this.listener = rewardListener;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 182, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The request sits outside the try, so an exception from it leaves run and no listener
        // method is called.
        String response = MessageFactory.requestReward(MiCommplatform.sApplication, MiCommplatform.appInfo.getAppId(), this.packageName, this.packageInfo.versionCode, this.packageInfo.versionName);
        try {
            // A response that is not JSON object text makes this constructor throw, which ends in
            // the catch as onError(-1).
            JSONObject jsonObject = new JSONObject(response);
            // optInt yields 0 for a missing code, so a reply without one goes to onError(0) and is
            // tracked as 2052 with step "0".
            int optInt = jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 61));
            String optString = jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 106));
            String optString2 = jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 251));
            // The flag defaults to false when absent, and its value becomes the step of the
            // success event.
            boolean optBoolean = jsonObject.optBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 180), false);
            if (200 == optInt) {
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2051).step(String.valueOf(optBoolean)).build());
                this.listener.onSuccess(optString, optString2, optBoolean);
            } else {
                DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2052).step(String.valueOf(optInt)).build());
                this.listener.onError(optInt);
            }
        } catch (Exception e) {
            // getMessage may be null here. An exception thrown by listener.onSuccess also lands in
            // this catch, so the listener can receive onError(-1) after onSuccess.
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2053).step(e.getMessage()).build());
            e.printStackTrace();
            this.listener.onError(-1);
        }
    }
}
