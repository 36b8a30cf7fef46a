/*
 * Answers the anti-state callback's isVerified question synchronously. It starts a VerifyID check
 * with the application context and gives a VerifyCallback a one-element result array and a
 * one-count latch. The calling thread then waits on that latch and returns whatever the array
 * holds.
 */
package com.xiaomi.gamecenter.sdk;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.anti.AppAntiStateChangeListener;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;

import java.util.concurrent.CountDownLatch;

public class AntiStateCheckTask implements AppAntiStateChangeListener.AntiStateCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform commplatform;

    public AntiStateCheckTask(MiCommplatform commplatform) {
        this.commplatform = commplatform;
    }

    @Override
    public boolean isVerified() {
        // If the patch proxy reports the call as handled, its boxed Boolean is returned and no
        // verification is started.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 194, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A one-element array lets the callback object write the answer back; it stays false if
        // nothing writes it.
        boolean[] verified = {false};
        CountDownLatch countDownLatch = new CountDownLatch(1);
        VerifyID.verify(MiCommplatform.getApplicationContext(), HexDecryptUtils.decrypt(new byte[]{}, 74), 404, new VerifyCallback(this, verified, countDownLatch));
        // Block until the callback has stored its answer
        try {
            // An interrupt ends the wait early and is swallowed, so the method then returns false
            // unless the callback has already written. Whatever thread calls this is blocked for
            // the whole check.
            countDownLatch.await();
        } catch (InterruptedException e) {
        }
        return verified[0];
    }
}
