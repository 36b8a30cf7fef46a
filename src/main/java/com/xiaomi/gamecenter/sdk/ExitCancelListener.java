package com.xiaomi.gamecenter.sdk;

import android.view.View;

public class ExitCancelListener implements View.OnClickListener {
    public final ExitDialogTask task;

    public ExitCancelListener(ExitDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        task.dialog.dismiss();
    }
}
