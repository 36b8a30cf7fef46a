package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

/** Remembers the account that just signed in as the current one. */
public class LoginAccountTask implements Runnable {
    public final LoginRunnable runnable;
    public final MiAccountInfo account;

    public LoginAccountTask(LoginRunnable runnable, MiAccountInfo account) {
        this.runnable = runnable;
        this.account = account;
    }

    @Override
    public void run() {
        SDKAccountUtil.currentAccount = account.getUid();
    }
}
