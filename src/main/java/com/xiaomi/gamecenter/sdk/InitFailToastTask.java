/*
 * Shows a short toast on the SdkInitTask's context; SdkInitTask posts this to the main handler
 * when the init request returns code 1549.
 */
package com.xiaomi.gamecenter.sdk;

import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class InitFailToastTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SdkInitTask task;

    public InitFailToastTask(SdkInitTask sdkInitTask) {
        this.task = sdkInitTask;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(task.context, Base64DecryptUtils.decrypt(new byte[]{}, 4), 0).show();
    }
}
