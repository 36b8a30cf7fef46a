package com.xiaomi.gamecenter.sdk;

import android.app.AlertDialog;
import android.view.View;

/** Keeps waiting for the service: only closes the timeout dialog. */
public class TimeoutDialogFirstButtonListener implements View.OnClickListener {
    public final ConnectionDialogManager manager;
    public final AlertDialog dialog;

    public TimeoutDialogFirstButtonListener(ConnectionDialogManager manager, AlertDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
