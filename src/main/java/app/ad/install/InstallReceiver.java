/*
 * Listens for install status broadcasts and turns each status code into one call on an
 * InstallCallback. onReceive first checks that the action matches a fixed value and that the id
 * extra equals installId. It then hands the work to ThreadPools.workExecutor, which reads the
 * integer extras and picks a report method by status. Each report method logs, then calls the
 * current listener if one is set.
 */
package app.ad.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.util.Logger2;
import app.util.ThreadPools;

public class InstallReceiver extends BroadcastReceiver {
    /**
     * Read by every report method; while it is null, events are logged and then dropped.
     */
    public InstallCallback listener;
    /**
     * Broadcasts are handled only when their id extra equals this value by TextUtils.equals, so a
     * null id matches a broadcast that lacks the extra.
     */
    public String installId;

    public InstallReceiver(String str) {
        this.installId = str;
    }

    public void setListener(InstallCallback installCallback) {
        // A null argument is ignored and any current listener stays attached; clearListener is the
        // way to detach.
        if (installCallback == null) {
            return;
        }
        this.listener = installCallback;
    }

    /**
     * Reached for status -3 and passes on the third integer extra through onErrorCode.
     */
    public final void reportProgress(int i) {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 182), HexDecryptUtils.decrypt(new byte[]{}, 76));
        // The field is copied to a local, so the null check and the call use the same reference
        // even if clearListener runs on another thread in between.
        InstallCallback installCallback = this.listener;
        if (installCallback != null) {
            installCallback.onErrorCode(i);
        }
    }

    /**
     * Reached for status 1; calls onInstallReady with a null argument.
     */
    public final void reportFailure() {
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 172), Base64DecryptUtils.decrypt(new byte[]{}, 202));
        InstallCallback installCallback = this.listener;
        if (installCallback != null) {
            installCallback.onInstallReady(null);
        }
    }

    /**
     * Reached for status -2 and passes the third integer extra to onDownloadProgress with a null
     * first argument.
     */
    public final void reportStatus(int i) {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 161), HexDecryptUtils.decrypt(new byte[]{}, 203));
        InstallCallback installCallback = this.listener;
        if (installCallback != null) {
            installCallback.onDownloadProgress(null, i);
        }
    }

    public void clearListener() {
        this.listener = null;
    }

    /**
     * Reached for status 4; the switch then falls through, so onInstallStart follows
     * onInstallSuccess.
     */
    public final void reportSuccess() {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 133), HexDecryptUtils.decrypt(new byte[]{}, 227));
        InstallCallback installCallback = this.listener;
        if (installCallback != null) {
            installCallback.onInstallSuccess();
        }
    }

    /**
     * Reached for status 5 with sub-code -2, passing the second integer extra as the value.
     */
    public final void reportCode(int i) {
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 99), HexDecryptUtils.decrypt(new byte[]{}, 138));
        InstallCallback installCallback = this.listener;
        if (installCallback != null) {
            installCallback.onInstallProgress(null, i);
        }
    }

    /**
     * Reached for status 2; both arguments to onDownloadComplete are null.
     */
    public final void reportResult() {
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 170), Base64DecryptUtils.decrypt(new byte[]{}, 239));
        InstallCallback installCallback = this.listener;
        if (installCallback != null) {
            installCallback.onDownloadComplete(null, null);
        }
    }

    /**
     * Reached for status 5 with sub-code -3.
     */
    public final void reportDetail() {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 69), HexDecryptUtils.decrypt(new byte[]{}, 132));
        InstallCallback installCallback = this.listener;
        if (installCallback != null) {
            installCallback.onDownloadStart(null);
        }
    }

    /**
     * Reached for status 3, and also right after reportSuccess for status 4.
     */
    public final void reportStart() {
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 33), HexDecryptUtils.decrypt(new byte[]{}, 82));
        InstallCallback installCallback = this.listener;
        if (installCallback != null) {
            installCallback.onInstallStart();
        }
    }

    /**
     * Reached for status -8 and calls onInstallFailed.
     */
    public final void reportComplete() {
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 246), HexDecryptUtils.decrypt(new byte[]{}, 128));
        InstallCallback installCallback = this.listener;
        if (installCallback != null) {
            installCallback.onInstallFailed();
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A null intent or an empty action ends the method without queuing any work.
        if (intent != null) {
            if (!TextUtils.isEmpty(intent.getAction())) {
                String action = intent.getAction();
                String decrypt = HexDecryptUtils.decrypt(new byte[]{}, 155);
                if (decrypt.equals(action)) {
                    String stringExtra = intent.getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 103));
                    // A broadcast whose id does not match returns here, before anything is queued,
                    // so other receivers' installs are not reported.
                    if (!TextUtils.equals(this.installId, stringExtra)) {
                        return;
                    }
                    // Extras are read and callbacks run on the work executor, not on the thread
                    // that delivered the broadcast, so listeners are called off that thread.
                    ThreadPools.workExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // A missing extra reads as Integer.MIN_VALUE; as a status this matches
                            // no case, so the broadcast is ignored.
                            int intExtra = intent.getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 68), Integer.MIN_VALUE);
                            int intExtra2 = intent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 66), Integer.MIN_VALUE);
                            int intExtra3 = intent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 18), Integer.MIN_VALUE);
                            Logger2.logDebugArgs(Base64DecryptUtils.decrypt(new byte[]{}, 141), new Object[]{});
                            // For example, status 5 with third extra -2 and second extra 40 calls
                            // reportCode(40), which calls onInstallProgress(null, 40).
                            switch (intExtra) {
                                case -8:
                                    InstallReceiver.this.reportComplete();
                                    return;
                                case -3:
                                    InstallReceiver.this.reportProgress(intExtra3);
                                    return;
                                case -2:
                                    InstallReceiver.this.reportStatus(intExtra3);
                                    return;
                                case 1:
                                    InstallReceiver.this.reportFailure();
                                    return;
                                case 2:
                                    InstallReceiver.this.reportResult();
                                    return;
                                case 4:
                                    InstallReceiver.this.reportSuccess();
                                    // falls through: status 4 also reports the start
                                case 3:
                                    InstallReceiver.this.reportStart();
                                    return;
                                case 5:
                                    // Here the third extra acts as a sub-code; any value other
                                    // than -3 or -2 is dropped.
                                    if (intExtra3 == -3) {
                                        InstallReceiver.this.reportDetail();
                                        return;
                                    } else if (intExtra3 != -2) {
                                        return;
                                    } else {
                                        InstallReceiver.this.reportCode(intExtra2);
                                        return;
                                    }
                                // Any status not listed, including the Integer.MIN_VALUE default,
                                // is ignored after the debug log.
                                default:
                                    return;
                            }
                        }
                    });
                }
            }
        }
    }
}
