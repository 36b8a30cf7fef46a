// Stand-in for the game-center service's connection error (type only).
package com.xiaomi.gamecenter.sdk.entry;

public class ErrorInfo {
}
