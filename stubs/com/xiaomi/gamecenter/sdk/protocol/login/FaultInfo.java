// Stand-in for the game-center fault notice answer.
package com.xiaomi.gamecenter.sdk.protocol.login;

import java.io.Serializable;

public class FaultInfo implements Serializable {
    private final int code;

    public FaultInfo(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
