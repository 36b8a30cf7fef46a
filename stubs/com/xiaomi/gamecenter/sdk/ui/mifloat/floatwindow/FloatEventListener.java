// Stand-in for the game-center float button's event contract.
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

public interface FloatEventListener {
    void showFloat();

    void onEdgeHideTap();

    void onUserTouch();

    void onCannotOperate();

    void scheduleHide();

    void updatePosition(int x, int y);
}
