// Stand-in for the game-center message channel: nothing to release without the service.
package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

public class SDKMessageManager {
    private static final SDKMessageManager instance = new SDKMessageManager();

    public static SDKMessageManager getInstance() {
        return instance;
    }

    public void release() {
    }
}
