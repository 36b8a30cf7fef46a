// Stand-in for the game-center float message listener contract.
package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

public interface MiMsgListener {
    void onShowToast();

    void onMessage(MiMsgEntity entity);

    void onResume();

    void onPause();
}
