// Stand-in for the game-center float window's reports: reports nothing.
package com.xiaomi.gamecenter.sdk.ui.mifloat.report;

public class MiFloatDataReport {
    public static void reportMenuShow() {
    }

    public static void reportShow() {
    }
}
