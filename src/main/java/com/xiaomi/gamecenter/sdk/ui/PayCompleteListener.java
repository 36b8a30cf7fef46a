/*
 * Finishes a PayListActivity once a real-name verification step reports its outcome, and passes
 * the code given at construction to the pay callback. onSuccess and onFailure run the same steps
 * in the same order: remove the activity's entry from CallModel, report to the callback if there
 * is one, then finish the activity with no transition animation. They differ only in the message
 * string they pass.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.pay.PayCallback;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class PayCompleteListener implements OnRealNameVerifyProcessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity activity;
    public final PayCallback callback;
    public final int code;

    public PayCompleteListener(PayListActivity payListActivity, PayCallback payCallback, int i) {
        activity = payListActivity;
        callback = payCallback;
        code = i;
    }

    @Override
    public void onSuccess() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1075, new Class[0], Void.TYPE).a) {
            return;
        }
        // Removed before the callback and finish, so the stored call entry under the activity's
        // call key does not outlive it.
        CallModel.remove(PayListActivity.getCallKey(activity));
        PayCallback payCallback = callback;
        // A null callback is allowed. The activity still finishes.
        if (payCallback != null) {
            payCallback.onPayResult(code, HexDecryptUtils.decrypt(new byte[]{}, 219));
        }
        activity.finish();
        // Passing zero for both animation resources turns off the exit transition.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onFailure() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1076, new Class[0], Void.TYPE).a) {
            return;
        }
        CallModel.remove(PayListActivity.getCallKey(activity));
        PayCallback payCallback = callback;
        if (payCallback != null) {
            payCallback.onPayResult(code, Base64DecryptUtils.decrypt(new byte[]{}, 35));
        }
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void closeProgress() {

    }
}
