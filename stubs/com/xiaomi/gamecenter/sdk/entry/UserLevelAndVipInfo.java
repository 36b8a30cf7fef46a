// Stand-in for the game-center SDK's user level info (type only).
package com.xiaomi.gamecenter.sdk.entry;

public class UserLevelAndVipInfo {
}
