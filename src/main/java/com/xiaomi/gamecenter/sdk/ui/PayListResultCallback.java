/*
 * Passes a pay request's result on to PayListActivity, tracking each outcome first. onSuccess
 * records count 3083 and gives the order id to handlePaySuccess. onError records 3085 when the
 * code is 185 and 3084 otherwise, then gives the code and message to handlePayError. Only the
 * tracking numbers and event types set it apart from PayListResultAltCallback.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.hy.dj.PayResultCallback;

public class PayListResultCallback implements PayResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;
    public PayListResultCallback(PayListActivity payListActivity) {
        activity = payListActivity;
    }

    @Override
    public void onSuccess(String orderId) {
        if (PatchProxy.a(new Object[]{orderId}, this, changeQuickRedirect, false, 1072, new Class[]{String.class}, Void.TYPE).a) {
            return;
        }
        // The count is sent before the handler runs, so it is recorded even if handling fails.
        DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3083).eventType(Base64DecryptUtils.decrypt(new byte[]{}, 167)).build());
        PayListActivity.handlePaySuccess(activity, orderId);
    }

    @Override
    public void onError(int errorCode, final String msg) {
        if (PatchProxy.a(new Object[]{new Integer(errorCode), msg}, this, changeQuickRedirect, false, 1071, new Class[]{int.class, String.class}, Void.TYPE).a) {
            return;
        }
        // For example, onError(185, msg) records 3085 and onError(7, msg) records 3084. Both then
        // call handlePayError with their own code.
        if (errorCode == 185) {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3085).eventType(Base64DecryptUtils.decrypt(new byte[]{}, 253)).build());
        } else {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3084).eventType(HexDecryptUtils.decrypt(new byte[]{}, 61)).build());
        }
        PayListActivity.handlePayError(activity, errorCode, msg);
    }
}
