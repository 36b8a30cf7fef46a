// Stand-in for the game-center SDK's payment helper: hands the result to the game's listener.
package com.xiaomi.gamecenter.sdk;

public class SDKPaymentUtil {
    static boolean paying;

    public static void resetPayState() {
        paying = false;
    }

    public static void notifyPayResult(int code, OnPayProcessListener listener) {
        paying = false;
        if (listener != null) {
            listener.finishPayProcess(code);
        }
    }
}
