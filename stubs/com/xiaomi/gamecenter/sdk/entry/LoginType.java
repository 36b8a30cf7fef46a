// Stand-in for the game-center SDK's login type.
package com.xiaomi.gamecenter.sdk.entry;

public enum LoginType {
    DEFAULT
}
