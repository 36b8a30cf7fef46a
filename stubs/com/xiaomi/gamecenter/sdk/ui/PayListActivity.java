// Stand-in for the game-center SDK's pay screen: nothing is paid; it keeps the result it is handed and closes.
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;

public class PayListActivity extends Activity {
    public int resultCode = 1;
    public String resultMessage;
    boolean verified;

    public static String getCallKey(PayListActivity activity) {
        return String.valueOf(System.identityHashCode(activity));
    }

    public static void proceedPay(PayListActivity activity) {
    }

    public static void handlePayError(PayListActivity activity, int code, String message) {
        activity.resultCode = code;
        activity.resultMessage = message;
        activity.finish();
    }

    public static void handlePaySuccess(PayListActivity activity, String orderId) {
        activity.resultCode = 0;
        activity.resultMessage = orderId;
        activity.finish();
    }

    public static void handleRealNameVerified(PayListActivity activity) {
        activity.verified = true;
    }

    public static class PayListLimitHolder {
        public PayListActivity outerActivity;
    }
}
