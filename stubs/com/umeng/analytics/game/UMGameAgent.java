// Stand-in for the Umeng game analytics SDK (outside SDK, not served): the analytics server is absent, so events go to the log.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {
    private static final String TAG = "Umeng";

    public static void init(Context context) {
        Log.i(TAG, "game init");
    }

    public static void setPlayerLevel(int level) {
        Log.i(TAG, "player level " + level);
    }

    public static void startLevel(String level) {
        Log.i(TAG, "start level " + level);
    }

    public static void finishLevel(String level) {
        Log.i(TAG, "finish level " + level);
    }

    public static void failLevel(String level) {
        Log.i(TAG, "fail level " + level);
    }

    public static void pay(double money, double coin, int source) {
        Log.i(TAG, "pay " + money + " coin=" + coin + " source=" + source);
    }

    public static void pay(double money, String item, int number, double price, int source) {
        Log.i(TAG, "pay " + money + " item=" + item + " x" + number + " price=" + price + " source=" + source);
    }

    public static void buy(String item, int number, double price) {
        Log.i(TAG, "buy " + item + " x" + number + " price=" + price);
    }

    public static void use(String item, int number, double price) {
        Log.i(TAG, "use " + item + " x" + number + " price=" + price);
    }

    public static void bonus(double coin, int trigger) {
        Log.i(TAG, "bonus coin=" + coin + " trigger=" + trigger);
    }

    public static void bonus(String item, int number, double price, int trigger) {
        Log.i(TAG, "bonus " + item + " x" + number + " price=" + price + " trigger=" + trigger);
    }
}
