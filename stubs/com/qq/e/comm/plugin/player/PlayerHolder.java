// Stand-in for the ad SDK's video player lookup: the ad SDK's player is not here, so no context holds one.
package com.qq.e.comm.plugin.player;

import android.content.Context;

public class PlayerHolder {
    private final PlayerController controller = new PlayerController();

    public static PlayerHolder from(Context context) {
        return null;
    }

    public PlayerController getController() {
        return controller;
    }
}
