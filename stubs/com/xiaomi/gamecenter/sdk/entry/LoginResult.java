// Stand-in for the game-center service's login answer.
package com.xiaomi.gamecenter.sdk.entry;

public class LoginResult {
    private final int errcode;
    private final MiAccountInfo account;

    public LoginResult(int errcode, MiAccountInfo account) {
        this.errcode = errcode;
        this.account = account;
    }

    public int getErrcode() {
        return errcode;
    }

    public MiAccountInfo getAccount() {
        return account;
    }
}
