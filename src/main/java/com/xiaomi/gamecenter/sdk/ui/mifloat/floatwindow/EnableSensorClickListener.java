/*
 * Click handler that turns sensor use on. It dismisses the dialog, fetches a SensorManager from
 * the system services and stores it on the manager, then registers the manager's sensor listener
 * on the first sensor of type 1 and logs the outcome. Finally it stores true under a boolean
 * preference and notifies the optional close listener. The preference is written even when no
 * sensor manager or sensor is found.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;

public class EnableSensorClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    public final Dialog dialog;
    public final MiFloatManager.FloatCloseListener closeListener;

    public EnableSensorClickListener(MiFloatManager miFloatManager, Dialog dialog, MiFloatManager.FloatCloseListener floatCloseListener) {
        this.manager = miFloatManager;
        this.dialog = dialog;
        this.closeListener = floatCloseListener;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        String str;
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1252, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.dialog.dismiss();
        // The fetched service replaces any manager stored earlier; a null result skips
        // registration but not the preference write below.
        MiFloatManager.setSensorManager(this.manager, (SensorManager) MiFloatManager.getContext(this.manager).getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 207)));
        if (MiFloatManager.getSensorManager(this.manager) != null) {
            // Type 1 is Sensor.TYPE_ACCELEROMETER; only the first sensor in the list is used.
            List<Sensor> list = MiFloatManager.getSensorManager(this.manager).getSensorList(1);
            if (list == null) {
                str = HexDecryptUtils.decrypt(new byte[]{}, 175);
            } else if (list.size() != 0) {
                // Rate 2 is SensorManager.SENSOR_DELAY_UI. The boolean returned by
                // registerListener is appended to the logged text, so a failed registration
                // appears as false in the log.
                str = Base64DecryptUtils.decrypt(new byte[]{}, 101) + MiFloatManager.getSensorManager(this.manager).registerListener(MiFloatManager.getSensorListener(this.manager), list.get(0), 2);
            } else {
                str = HexDecryptUtils.decrypt(new byte[]{}, 233);
            }
            // All three outcomes (null list, empty list, registration result) are logged at error
            // level.
            Logger.e(str);
        }
        // Mode 0 is MODE_PRIVATE; apply() commits asynchronously, as in the disable path.
        SharedPreferences.Editor edit = MiFloatManager.getContext(this.manager).getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 59), 0).edit();
        edit.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 202), true);
        edit.apply();
        MiFloatManager.FloatCloseListener floatCloseListener = this.closeListener;
        if (floatCloseListener != null) {
            floatCloseListener.onClose();
        }
    }
}
