/*
 * Receives the result of a pay request and passes it on to PayListActivity after recording a
 * tracking count. Success records count 3080 and passes the order id to handlePaySuccess. An error
 * records 3082 for code 185 or 3081 for any other code, then passes the code and message unchanged
 * to handlePayError. It follows the same path as PayListResultCallback, with different tracking
 * numbers.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.hy.dj.PayResultCallback;

public class PayListResultAltCallback implements PayResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;
    public PayListResultAltCallback(PayListActivity payListActivity) {
        activity = payListActivity;
    }

    @Override
    public void onSuccess(String orderId) {
        if (PatchProxy.a(new Object[]{orderId}, this, changeQuickRedirect, false, 1074, new Class[]{String.class}, Void.TYPE).a) {
            return;
        }
        DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3080).eventType(Base64DecryptUtils.decrypt(new byte[]{}, 217)).build());
        // The count is sent before the handler runs, so it is recorded even if handling fails.
        PayListActivity.handlePaySuccess(activity, orderId);
    }

    @Override
    public void onError(int errorCode, final String msg) {
        // errorCode is boxed so the patch proxy can take it in its Object array along with msg.
        if (PatchProxy.a(new Object[]{new Integer(errorCode), msg}, this, changeQuickRedirect, false, 1073, new Class[]{int.class, String.class}, Void.TYPE).a) {
            return;
        }
        // Only code 185 gets its own tracking count. The error goes to handlePayError the same way
        // in both branches.
        if (errorCode == 185) {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3082).eventType(Base64DecryptUtils.decrypt(new byte[]{}, 223)).build());
        } else {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(3081).eventType(HexDecryptUtils.decrypt(new byte[]{}, 242)).build());
        }
        PayListActivity.handlePayError(activity, errorCode, msg);
    }
}
