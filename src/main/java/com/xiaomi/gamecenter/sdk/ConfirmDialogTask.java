/*
 * Runnable that builds and shows an AlertDialog on the stored activity, with a title, a message
 * and a single positive button handled by ConfirmDialogClickListener. Because it creates UI, run
 * needs a thread with a Looper, normally the activity's UI thread. The MiCommplatform reference is
 * stored but not read here.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class ConfirmDialogTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform commPlatform;
    public final Activity activity;

    public ConfirmDialogTask(MiCommplatform platform, Activity act) {
        this.commPlatform = platform;
        this.activity = act;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 216, new Class[0], Void.TYPE).a) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(Base64DecryptUtils.decrypt(new byte[]{}, 183));
        builder.setMessage(HexDecryptUtils.decrypt(new byte[]{}, 75));
        // The listener receives this task so that it can reach activity when the button is
        // clicked.
        builder.setPositiveButton(HexDecryptUtils.decrypt(new byte[]{}, 186), new ConfirmDialogClickListener(this));
        builder.create().show();
    }
}
