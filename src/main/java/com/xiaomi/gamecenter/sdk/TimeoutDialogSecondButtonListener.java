package com.xiaomi.gamecenter.sdk;

import android.app.AlertDialog;
import android.view.View;

/** Gives up waiting for the service: closes the timeout dialog and drops the connection. */
public class TimeoutDialogSecondButtonListener implements View.OnClickListener {
    public final ConnectionDialogManager manager;
    public final AlertDialog dialog;

    public TimeoutDialogSecondButtonListener(ConnectionDialogManager manager, AlertDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        SDKConnection.getInstance().disconnect();
    }
}
