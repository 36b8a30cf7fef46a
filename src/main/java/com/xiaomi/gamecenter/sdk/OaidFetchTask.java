/*
 * Fills the shared static AppInfoHelper.cachedAdId with the device OAID. It tries
 * IdentifierManager first when that reports support, and OaidUtil second when the value is still
 * empty. A missing value or any Throwable is turned into an empty string, so after an unpatched
 * run the field is never null.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.jar.oaid.OaidUtil;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class OaidFetchTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Context context;

    public OaidFetchTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // A loaded hot patch may take over this method
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (IdentifierManager.isSupported()) {
                // Without support, the field keeps whatever was stored earlier, and the fallback
                // below only runs if that value is empty.
                AppInfoHelper.cachedAdId = IdentifierManager.getOaid(this.context);
            }
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 213), HexDecryptUtils.decrypt(new byte[]{}, 24) + AppInfoHelper.cachedAdId);
            // Fall back to the OAID helper when the identifier manager gave nothing
            if (TextUtils.isEmpty(AppInfoHelper.cachedAdId)) {
                AppInfoHelper.cachedAdId = OaidUtil.getInstance().getOaid(this.context);
                Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 220), Base64DecryptUtils.decrypt(new byte[]{}, 14) + AppInfoHelper.cachedAdId);
            }
            // TextUtils.isEmpty treats null and "" alike, so this turns a null result from either
            // source into an empty string.
            if (TextUtils.isEmpty(AppInfoHelper.cachedAdId)) {
                AppInfoHelper.cachedAdId = "";
            }
        } catch (Throwable e) {
            // Errors as well as exceptions end here, leaving the id empty instead of propagating
            // out of run.
            AppInfoHelper.cachedAdId = "";
        }
    }
}
