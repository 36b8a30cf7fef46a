package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.View;
import android.widget.CheckBox;

import com.xiaomi.gamecenter.sdk.log.Logger;

/** The "don't ask again" box toggles by itself; its state is read when the tip is confirmed. */
public class CheckBoxClickListener implements View.OnClickListener {
    public final FloatManagerSetupTask task;

    public CheckBoxClickListener(FloatManagerSetupTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        Logger.d(MiFloatManager.getTag(), String.valueOf(((CheckBox) v).isChecked()));
    }
}
