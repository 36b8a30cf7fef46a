/*
 * Sends the choices made in a pay-limit notice dialog back to the PayListActivity held by the
 * given holder. Confirming resumes payment only for one specific notice type. Denying reports pay
 * error 3106 to that activity whatever the notice type.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.verifyid.PayLimitNoticeDialog;

public class PayLimitDialogListener implements PayLimitNoticeDialog.PayLimitDialogCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PayListActivity.PayListLimitHolder holder;
    public final String noticeType;

    public PayLimitDialogListener(PayListActivity.PayListLimitHolder holder, String s) {
        this.holder = holder;
        noticeType = s;
    }

    @Override
    public void onLimitConfirmed() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1088, new Class[0], Void.TYPE).a) {
            return;
        }
        // Calling equals on the constant keeps a null noticeType from throwing. For any other
        // type, confirming does nothing.
        if (Base64DecryptUtils.decrypt(new byte[]{}, 50).equals(noticeType)) {
            PayListActivity.proceedPay(holder.outerActivity);
        }
    }

    @Override
    public void onLimitDenied() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1087, new Class[0], Void.TYPE).a) {
            return;
        }
        PayListActivity.handlePayError(holder.outerActivity, 3106, Base64DecryptUtils.decrypt(new byte[]{}, 107));
    }
}
