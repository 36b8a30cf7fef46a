/*
 * Disconnects the SDKConnection singleton while holding MiCommplatform.serviceLock, so the
 * disconnect cannot overlap other code that synchronizes on the same lock. It logs once before and
 * once after the disconnect.
 */
package com.xiaomi.gamecenter.sdk;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class ServiceDisconnectTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform commplatform;

    public ServiceDisconnectTask(MiCommplatform commplatform) {
        this.commplatform = commplatform;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 191, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        synchronized (MiCommplatform.serviceLock) {
            // The second log runs only if disconnect returns normally. If disconnect throws, the
            // exception leaves run and the synchronized block releases the lock.
            Logger.e(MiCommplatform.TAG, HexDecryptUtils.decrypt(new byte[]{}, 223));
            SDKConnection.getInstance().disconnect();
            Logger.e(MiCommplatform.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 226));
        }
    }
}
