// Stand-in for the game-center SDK's id scrambler: a SHA-1 hex digest.
package com.xiaomi.gamecenter.sdk.log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class SocketTouch {
    public static String encrypt(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
