// Stand-in for the game-center SDK's account kinds.
package com.xiaomi.gamecenter.sdk.utils;

public enum AccountType {
}
