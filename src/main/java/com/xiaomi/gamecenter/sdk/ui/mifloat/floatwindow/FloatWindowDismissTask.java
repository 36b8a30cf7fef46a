/*
 * A Runnable that takes the shared float view off screen, logs that it did so, and then marks the
 * given manager as not showing.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

public class FloatWindowDismissTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager floatManager;

    public FloatWindowDismissTask(MiFloatManager manager) {
        this.floatManager = manager;
    }

    public void run() {
        // If the redirect check handled the call, the method returns before the view is touched.
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 1266, new Class[0], Void.TYPE).a) {
            return;
        }
        FloatViewUtils.detach(MiFloatManager.mFloatView);
        Logger.d(MiFloatManager.getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 179));
        // The flag is cleared only after the detach, so the manager does not report hidden while
        // the view is still attached.
        MiFloatManager.setShowing(this.floatManager, false);
    }
}
