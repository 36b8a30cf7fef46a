// Stand-in for the game-center SDK's account properties (type only).
package com.xiaomi.gamecenter.sdk.account;

public class MilinkAccountProps {
}
