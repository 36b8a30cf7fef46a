// Stand-in for the game-center anti-addiction switch.
package com.xiaomi.gamecenter.sdk.anti;

public class MiAntiConstants {
    public static boolean antiEnabled = true;
}
