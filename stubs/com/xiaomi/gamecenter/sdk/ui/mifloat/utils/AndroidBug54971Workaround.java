// Stand-in for the game-center float window's keyboard watcher contract.
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

public class AndroidBug54971Workaround {
    public interface KeyboardListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden(int keyboardHeight);
    }
}
