/*
 * Runnable that MiFloatEventListener.onShowToast posts to the main handler. It shows a toast whose
 * text is a string resource that ResourceUtils resolves by name from the listener's context. Any
 * exception is logged under the platform tag instead of being thrown.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.UiUtils;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

public class MarqueeShowTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatEventListener listener;

    public MarqueeShowTask(MiFloatEventListener miFloatEventListener) {
        this.listener = miFloatEventListener;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 187, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            Context context = this.listener.context;
            // The resource is resolved on each run, and the final 1 is passed through to
            // UiUtils.showToast unchanged. An exception from the lookup or from the toast goes to
            // the catch, so it does not escape onto the main thread.
            UiUtils.showToast(context, ResourceUtils.getStringId(context, HexDecryptUtils.decrypt(new byte[]{}, 30)), 1);
        } catch (Exception e) {
            Logger.e(MiCommplatform.TAG, Logger.getStackTraceString(e));
        }
    }
}
