// Stand-in for the game-center pay callback.
package com.xiaomi.gamecenter.sdk.pay;

public interface PayCallback {
    void onPayFailed(int code, String message);

    void onPaySuccess(String body);

    default void onPayResult(int code, String message) {
        if (code == 0) {
            onPaySuccess(message);
        } else {
            onPayFailed(code, message);
        }
    }
}
