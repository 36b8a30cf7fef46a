/*
 * Handles the button of the dialog built by ConfirmDialogTask: a click calls ContextUtils.launch
 * with the task's activity and then dismisses the dialog. The PatchProxy check runs first, and
 * when its result flag is set neither the launch nor the dismiss happens. If launch throws,
 * dismiss is not reached.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.DialogInterface;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ContextUtils;

public class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ConfirmDialogTask parentTask;

    public ConfirmDialogClickListener(ConfirmDialogTask task) {
        this.parentTask = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.a(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 217, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).a) {
            return;
        }
        ContextUtils.launch(this.parentTask.activity, HexDecryptUtils.decrypt(new byte[]{}, 65), "");
        dialog.dismiss();
    }
}
