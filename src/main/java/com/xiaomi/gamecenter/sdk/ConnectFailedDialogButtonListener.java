package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

public class ConnectFailedDialogButtonListener implements View.OnClickListener {
    public final ConnectionDialogManager manager;
    public final Activity activity;
    public final AlertDialog dialog;

    public ConnectFailedDialogButtonListener(ConnectionDialogManager manager, Activity activity, AlertDialog dialog) {
        this.manager = manager;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
