/*
 * Closes PayListActivity when a real-name verification step ends, then reports the outcome as pay
 * error -1001. Success and failure follow the same path and differ only in the message. In this
 * listener, neither outcome lets payment go on.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class RealNameFinishListener implements OnRealNameVerifyProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;

    public RealNameFinishListener(PayListActivity payListActivity) {
        activity = payListActivity;
    }

    @Override
    public void onSuccess() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1081, new Class[0], Void.TYPE).a) {
            return;
        }
        // The activity is finished before the error is reported, so handlePayError receives an
        // activity that is already finishing.
        activity.finish();
        activity.overridePendingTransition(0, 0);
        PayListActivity.handlePayError(activity, -1001, Base64DecryptUtils.decrypt(new byte[]{}, 202));
    }

    @Override
    public void onFailure() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1080, new Class[0], Void.TYPE).a) {
            return;
        }
        activity.finish();
        activity.overridePendingTransition(0, 0);
        PayListActivity.handlePayError(activity, -1001, Base64DecryptUtils.decrypt(new byte[]{}, 22));
    }

    @Override
    public void closeProgress() {

    }
}
