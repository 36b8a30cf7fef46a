// Stand-in for the game-center marquee: keeps the activity and the marquee text shown.
package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

import android.app.Activity;

public class MiMsgManager {
    private static final MiMsgManager instance = new MiMsgManager();
    public Activity activity;
    public String marquee;

    public static MiMsgManager getInstance() {
        return instance;
    }

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void clearMarquee() {
        marquee = null;
    }

    public void showMarquee(String text) {
        marquee = text;
    }
}
