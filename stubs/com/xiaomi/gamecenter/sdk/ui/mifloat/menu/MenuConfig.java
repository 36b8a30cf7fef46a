// Stand-in for the game-center float menu's size (0 x 0 until configured).
package com.xiaomi.gamecenter.sdk.ui.mifloat.menu;

public class MenuConfig {
    private static final MenuConfig instance = new MenuConfig();
    int width;
    int height;

    public static MenuConfig getInstance() {
        return instance;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
