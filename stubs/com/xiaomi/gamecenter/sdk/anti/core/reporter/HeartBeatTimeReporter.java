// Stand-in for the game-center anti-addiction heartbeat switch.
package com.xiaomi.gamecenter.sdk.anti.core.reporter;

public class HeartBeatTimeReporter {
    public static boolean enabled = true;
}
