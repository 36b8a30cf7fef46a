/*
 * Builds a two-button dialog on the given activity from a layout that ResourceUtils looks up by
 * name, shows it centered and non-cancelable, and attaches ExitCancelListener and
 * ExitConfirmListener. Both listeners receive this task, which keeps the created dialog in a
 * field. Before building, it switches touch off on the platform singleton.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

public class ExitDialogTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform commplatform;
    public final Activity activity;
    /**
     * Null until run creates the dialog; it is the handle the listeners can reach through this
     * task.
     */
    public AlertDialog dialog;

    public ExitDialogTask(MiCommplatform commplatform, Activity activity) {
        this.commplatform = commplatform;
        this.activity = activity;
    }

    @Override
    public void run() {
        // When the proxy reports the call as handled, no dialog is built and touch is left
        // unchanged.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 175, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MiCommplatform.getInstance().setTouch(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        // The layout and both button ids are resolved from names at runtime through ResourceUtils
        // instead of compile-time resource constants.
        View view = LayoutInflater.from(this.activity).inflate(ResourceUtils.getLayoutId(this.activity, HexDecryptUtils.decrypt(new byte[]{}, 237)), null);
        Button button = (Button) view.findViewById(ResourceUtils.getViewId(this.activity, HexDecryptUtils.decrypt(new byte[]{}, 191)));
        Button button2 = (Button) view.findViewById(ResourceUtils.getViewId(this.activity, Base64DecryptUtils.decrypt(new byte[]{}, 198)));
        AlertDialog dialog = this.dialog = builder.create();
        dialog.show();
        // The custom layout replaces the dialog content after it is shown
        dialog.getWindow().setContentView(view);
        // 17 is Gravity.CENTER, so the dialog window is centered on screen.
        dialog.getWindow().setGravity(17);
        // Neither the back key nor a tap outside closes the dialog, so closing it is left to the
        // two button listeners.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // button2 gets the cancel listener and button gets the confirm listener.
        button2.setOnClickListener(new ExitCancelListener(this));
        button.setOnClickListener(new ExitConfirmListener(this));
    }
}
