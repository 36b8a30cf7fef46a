// Stand-in for the game-center SDK's debug switch: a release build, debugging off.
package com.xiaomi.gamecenter.sdk.log;

public class DebugUtils {
    public static boolean isDebug() {
        return false;
    }

    public static boolean isDebugEnabled() {
        return false;
    }
}
