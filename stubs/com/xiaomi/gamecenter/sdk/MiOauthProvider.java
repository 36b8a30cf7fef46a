// Stand-in for the game-center SDK's OAuth provider (type only).
package com.xiaomi.gamecenter.sdk;

public class MiOauthProvider {
}
