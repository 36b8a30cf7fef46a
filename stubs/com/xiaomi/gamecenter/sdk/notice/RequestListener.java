// Stand-in for the game-center notice request listener.
package com.xiaomi.gamecenter.sdk.notice;

public abstract class RequestListener {
    public abstract void onComplete();

    public abstract void onError(String message);
}
