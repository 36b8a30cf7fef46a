/*
 * Runs one payment request. It may first launch a component in the game package, then checks the
 * order and the service connection, asks the connected service to pay, and passes the result to
 * the listener. An invalid order, a missing connection, a -18008 result or an exception resets the
 * payment state and reports -18003. Success sends two tracking events and runs the post-payment
 * account step before the listener receives 0.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;

public class MiUniPayTask implements Runnable {
    public final Activity activity;
    public final MiBuyInfo buyInfo;
    public final OnPayProcessListener listener;

    public MiUniPayTask(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        this.activity = activity;
        this.buyInfo = buyInfo;
        this.listener = listener;
    }

    @Override
    public void run() {
        OSUtils.ROM currentRom = OSUtils.getRom();
        // When the ROM name matches neither of the two names, an explicit intent goes to a
        // component in the game package and the thread waits 500 ms. Any failure in that step is
        // only printed, and the payment goes on.
        if (!Base64DecryptUtils.decrypt(new byte[]{}, 164).equalsIgnoreCase(currentRom.name())
            && !HexDecryptUtils.decrypt(new byte[]{}, 75).equalsIgnoreCase(
            currentRom.name())) {
            Intent intent = new Intent();
            ComponentName comp = new ComponentName(
                AppInfoHelper.gamePackageName,
                Base64DecryptUtils.decrypt(new byte[]{}, 65));
            try {
                intent.setComponent(comp);
                intent.setAction(
                    HexDecryptUtils.decrypt(new byte[]{}, 126));
                activity.startActivity(intent);
                Thread.sleep(500);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        MiCommplatform platform = MiCommplatform.getInstance();

        try {
            // An invalid order or a connection state other than 0 ends the task early with -18003,
            // after touch is turned off and the payment state is reset.
            if (!buyInfo.isValid()) {
                platform.setTouch(false);
                SDKPaymentUtil.resetPayState();
                listener.finishPayProcess(-18003);
                return;
            }
            int ret;
            if (SDKConnection.getConnectState() != 0) {
                platform.setTouch(false);
                SDKPaymentUtil.resetPayState();
                listener.finishPayProcess(-18003);
                return;
            } else {
                ret = SDKConnection.getSdk().miUniPay(buyInfo,
                    platform.getVersion(),
                    null);
            }

            platform.setTouch(false);
            // A result of -18008 shows a toast and is passed on as -18003. Any other result first
            // goes to checkUserChanged, and when that returns true the task stops without calling
            // the listener.
            if (ret == -18008) {
                platform.sendToastMsg();
                SDKPaymentUtil.resetPayState();
                listener.finishPayProcess(-18003);
                return;
            }else{
                if(platform.checkUserChanged(activity, ret)){
                    return;
                }
            }
            
            // Only 0 counts as success. Any other code resets the payment state and reaches the
            // listener unchanged, for example 5 is passed on as 5.
            if (ret == 0) {
                DataCollectFactory.getInstance().trackNum(
                    new OneTrackNumBean.Builder().num(153)
                        .eventType(HexDecryptUtils.decrypt(new byte[]{}, 105))
                        .build());
                DataCollectFactory.getInstance().trackNum(
                    new OneTrackNumBean.Builder().num(3091)
                        .eventType(Base64DecryptUtils.decrypt(new byte[]{}, 119))
                        .build());
                SDKAccountUtil.afterPaySuccess(activity);
            } else {
                SDKPaymentUtil.resetPayState();
            }
            listener.finishPayProcess(ret);

            // The raw result is also sent to the service log after the listener has been told.
            platform.sendLogToSDKSerivce(HexDecryptUtils.decrypt(new byte[]{}, 109) + ret);
        } catch (Exception e) {
            // An exception anywhere above is logged with its text and turned into -18003. The
            // nested try keeps an exception from those calls from leaving the task.
            platform.sendLogToSDKSerivce(Base64DecryptUtils.decrypt(new byte[]{}, 140) + e.toString());
            e.printStackTrace();
            try {
                platform.setTouch(false);
                SDKPaymentUtil.resetPayState();
                listener.finishPayProcess(-18003);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }finally {
            // Runs on every path, including the early returns, so each run ends with
            // setTouch(false).
            platform.setTouch(false);
        }
    }
}
