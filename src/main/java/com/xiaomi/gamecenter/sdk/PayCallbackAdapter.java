/*
 * Turns the payment module's PayCallback results into a single result code for an
 * OnPayProcessListener. Each outcome first clears a flag in CallFlagStore and writes a debug log.
 * A failure then toasts the message, resets the payment state and maps the error code. A success
 * reports the account type, runs the post-payment account step and sends a success event. Both
 * outcomes deliver the final code through SDKPaymentUtil.notifyPayResult.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.pay.PayCallback;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.CallFlagStore;
import com.xiaomi.gamecenter.sdk.utils.AccountType;
import com.xiaomi.gamecenter.sdk.utils.PackgeInfoHelper;

public class PayCallbackAdapter implements PayCallback{

    public final String userId;
    public final Activity activity;
    public final OnPayProcessListener listener;

    public PayCallbackAdapter(String userId, Activity activity,
                              OnPayProcessListener listener) {
        this.userId = userId;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPayFailed(int errCode, String msg) {
        CallFlagStore.clearFlag(Base64DecryptUtils.decrypt(new byte[]{}, 127));
        Logger.d(
            Logger.DEF_TAG,
            HexDecryptUtils.decrypt(new byte[]{}, 130) + errCode + Base64DecryptUtils.decrypt(new byte[]{}, 155)
                + msg);
        // The msg from the payment module is shown to the user as the toast text.
        Toast.makeText(activity, msg,
            Toast.LENGTH_SHORT).show();
        SDKPaymentUtil.resetPayState();
        int code;
        // Error codes 713 and 606 become -18005, and every other code becomes -18003. For example,
        // 500 maps to -18003.
        if(errCode != 713 && errCode != 606){
            code = -18003;
        }else{
            code = -18005;
        }
        SDKPaymentUtil.notifyPayResult(code, listener);
    }

    @Override
    public void onPaySuccess(String body) {
        CallFlagStore.clearFlag(Base64DecryptUtils.decrypt(new byte[]{}, 72));
        Logger.d(
            Logger.DEF_TAG,
            HexDecryptUtils.decrypt(new byte[]{}, 193) + body);
        // The account type found for userId is reported as its enum ordinal in the step field.
        // When no type is found, the event uses a different event type and has no step.
        AccountType type = PackgeInfoHelper.getInstance().getAccountType(userId);
        // 上报账号类型
        if (null != type) {
            String account = String.valueOf(type.ordinal());
            DataCollectFactory.getInstance().trackNum(
                new OneTrackNumBean.Builder().num(153)
                    .eventType(Base64DecryptUtils.decrypt(new byte[]{}, 145))
                    .step(account).build());
        } else {
            DataCollectFactory.getInstance().trackNum(
                new OneTrackNumBean.Builder().num(153)
                    .eventType(HexDecryptUtils.decrypt(new byte[]{}, 250))
                    .build());
        }
        // The account step runs before the second tracking event and before the listener is told
        // 0.
        SDKAccountUtil.afterPaySuccess(activity);
        DataCollectFactory.getInstance().trackNum(
            new OneTrackNumBean.Builder().num(3090)
                .eventType(Base64DecryptUtils.decrypt(new byte[]{}, 248)).build());
        SDKPaymentUtil.notifyPayResult(0, listener);
    }
}
