// Stand-in for the game-center SDK's general statistics info: keeps the player's fuid.
package com.xiaomi.gamecenter.sdk;

public class GeneralStatInfo {
    public static long fuid;

    public static void setFuid(long value) {
        fuid = value;
    }
}
