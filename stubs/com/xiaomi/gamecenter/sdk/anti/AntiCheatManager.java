// Stand-in for the game-center anti-addiction manager: notes the login.
package com.xiaomi.gamecenter.sdk.anti;

public class AntiCheatManager {
    private static final AntiCheatManager instance = new AntiCheatManager();
    boolean loggedIn;

    public static AntiCheatManager getInstance() {
        return instance;
    }

    public void onLogin() {
        loggedIn = true;
    }
}
