// Stand-in for the game-center SDK's action hand-over between the game and the SDK's screens.
package com.xiaomi.gamecenter.sdk.ui;

import android.os.Bundle;

public class ActionTransfor {
    public interface Callback {
        void onResult(DataAction result);
    }

    public static class DataAction {
        public Bundle data = new Bundle();
        public int resultCode;
    }
}
