package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.CheckBox;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPositionUtils;

/** Closes the tip and hides the float button; a ticked box lets later hides go without the tip. */
public class ConfirmClickListener implements View.OnClickListener {
    public final FloatManagerSetupTask task;
    public final View cancelView;
    public final CheckBox checkBox;

    public ConfirmClickListener(FloatManagerSetupTask task, View cancelView, CheckBox checkBox) {
        this.task = task;
        this.cancelView = cancelView;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        FloatViewUtils.removeFromParent(cancelView);
        FloatViewUtils.removeFromParent(MiFloatManager.getRootView(task.manager));
        if (checkBox.isChecked()) {
            MiFloatPositionUtils.setHideAllowed(MiFloatManager.getContext(task.manager), true);
        }
        MiFloatManager.hideFloat(task.manager);
    }
}
