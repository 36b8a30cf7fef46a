/*
 * Click handler that turns the float's sensor use off. It writes false to a boolean flag in
 * private shared preferences, unregisters the manager's sensor listener, dismisses its dialog,
 * then notifies the optional close listener.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

public class DisableSensorClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    public final Dialog dialog;
    public final MiFloatManager.FloatCloseListener closeListener;

    public DisableSensorClickListener(MiFloatManager miFloatManager, Dialog dialog, MiFloatManager.FloatCloseListener floatCloseListener) {
        this.manager = miFloatManager;
        this.dialog = dialog;
        this.closeListener = floatCloseListener;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // When PatchProxy reports the call as supported, the call has been handled elsewhere and
        // the body here is skipped; every method in these classes opens with this check.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1251, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Mode 0 is Context.MODE_PRIVATE; apply() updates the in-memory value at once and writes
        // to disk asynchronously.
        SharedPreferences.Editor edit = MiFloatManager.getContext(this.manager).getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 161), 0).edit();
        edit.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 83), false);
        edit.apply();
        // The sensor manager must already be set when this runs; unlike the enable path, this
        // method does not check it for null.
        MiFloatManager.getSensorManager(this.manager).unregisterListener(MiFloatManager.getSensorListener(this.manager));
        this.dialog.dismiss();
        MiFloatManager.FloatCloseListener floatCloseListener = this.closeListener;
        // The close listener is optional and runs only after the dialog is gone.
        if (floatCloseListener != null) {
            floatCloseListener.onClose();
        }
    }
}
