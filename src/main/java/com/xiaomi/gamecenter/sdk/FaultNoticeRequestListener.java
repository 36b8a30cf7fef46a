/*
 * Receives the outcome of the fallback notice request started by FaultNoticeTask and only logs it
 * under the platform tag. Completion logs a fixed message, and an error logs a fixed prefix
 * followed by the error text.
 */
package com.xiaomi.gamecenter.sdk;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.notice.RequestListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class FaultNoticeRequestListener extends RequestListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final FaultNoticeTask fetchTask;

    public FaultNoticeRequestListener(FaultNoticeTask faultNoticeTask) {
        this.fetchTask = faultNoticeTask;
    }

    @Override // com.xiaomi.gamecenter.sdk.notice.RequestListener
    public void onComplete() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 212, new Class[0], Void.TYPE).isSupported) {
            Logger.d(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 251));
        }
    }

    @Override // com.xiaomi.gamecenter.sdk.notice.RequestListener
    public void onError(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 213, new Class[]{String.class}, Void.TYPE).isSupported) {
            // The error text is appended as is; string concatenation renders a null text as
            // "null".
            Logger.d(MiCommplatform.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 7) + str);
        }
    }
}
