// Stand-in for the game-center anti-addiction state contract.
package com.xiaomi.gamecenter.sdk.anti;

public class AppAntiStateChangeListener {
    public interface AntiStateCallback {
        boolean isVerified();
    }
}
