// Stand-in for the game-center float menu's content: keeps the last message.
package com.xiaomi.gamecenter.sdk.ui.mifloat.menu;

import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgEntity;

public class MenuLayoutConfig {
    private static final MenuLayoutConfig instance = new MenuLayoutConfig();
    public MiMsgEntity entity;

    public static MenuLayoutConfig getInstance() {
        return instance;
    }

    public void update(MiMsgEntity entity) {
        this.entity = entity;
    }

    public void release() {
        entity = null;
    }
}
