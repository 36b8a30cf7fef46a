package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

/** Closes the tip and keeps the float button. */
public class CancelClickListener implements View.OnClickListener {
    public final FloatManagerSetupTask task;
    public final View cancelView;

    public CancelClickListener(FloatManagerSetupTask task, View cancelView) {
        this.task = task;
        this.cancelView = cancelView;
    }

    @Override
    public void onClick(View v) {
        FloatViewUtils.removeFromParent(cancelView);
        FloatViewUtils.removeFromParent(MiFloatManager.getRootView(task.manager));
        MiFloatManager.mFloatView.resetState();
    }
}
