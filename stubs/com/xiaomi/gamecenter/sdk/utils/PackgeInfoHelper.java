// Stand-in for the game-center SDK's account-kind lookup: no account is known without the service.
package com.xiaomi.gamecenter.sdk.utils;

public class PackgeInfoHelper {
    private static final PackgeInfoHelper instance = new PackgeInfoHelper();

    public static PackgeInfoHelper getInstance() {
        return instance;
    }

    public AccountType getAccountType(String userId) {
        return null;
    }
}
