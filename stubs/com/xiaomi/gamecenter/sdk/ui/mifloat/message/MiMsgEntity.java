// Stand-in for a game-center float message: a marquee text and a red-point flag.
package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

public class MiMsgEntity {
    private final String marqueeMsg;
    private final boolean mifloatPoint;

    public MiMsgEntity(String marqueeMsg, boolean mifloatPoint) {
        this.marqueeMsg = marqueeMsg;
        this.mifloatPoint = mifloatPoint;
    }

    public String getMarqueeMsg() {
        return marqueeMsg;
    }

    public boolean isMifloatPoint() {
        return mifloatPoint;
    }
}
