package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.view.MotionEvent;
import android.view.View;

/** The dimmed backdrop behind the close tip takes every touch, so the game under it gets none. */
public class FloatTouchListener implements View.OnTouchListener {
    public final FloatManagerSetupTask task;

    public FloatTouchListener(FloatManagerSetupTask task) {
        this.task = task;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
