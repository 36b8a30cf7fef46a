/*
 * Logs each view that gains focus, using Logger.e. When a view loses focus, nothing is logged.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class VerifyFocusListener implements View.OnFocusChangeListener {
    public final MiVerifyActivity activity;
    public static ChangeQuickRedirect changeQuickRedirect;

    public VerifyFocusListener(MiVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch proxy's Object array, matching
        // the boolean.class entry in its signature.
        if (PatchProxy.a(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1043, new Class[]{View.class, boolean.class}, Void.TYPE).a) {
            return;
        }
        if (hasFocus) {
            // The view is joined to the message by string concatenation, so its toString() text is
            // what goes into the log.
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 196), Base64DecryptUtils.decrypt(new byte[]{}, 82) + view);
        }
    }
}
