package com.xiaomi.gamecenter.sdk;

import android.view.View;

public class ExitConfirmListener implements View.OnClickListener {
    public final ExitDialogTask task;

    public ExitConfirmListener(ExitDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        task.dialog.dismiss();
        task.activity.finish();
    }
}
