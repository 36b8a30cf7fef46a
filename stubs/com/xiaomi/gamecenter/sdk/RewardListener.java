// Stand-in for the game-center SDK's reward query listener.
package com.xiaomi.gamecenter.sdk;

public interface RewardListener {
    void onSuccess(String title, String content, boolean rewarded);

    void onError(int code);
}
