// Stand-in for the game-center SDK's ROM detection: this device's ROM is not a known one.
package com.xiaomi.gamecenter.sdk.utils;

public class OSUtils {
    public enum ROM {
        OTHER;

        public int getBaseVersion() {
            return -1;
        }

        public String getVersion() {
            return null;
        }
    }

    public static ROM getRomType() {
        return ROM.OTHER;
    }

    public static ROM getRom() {
        return getRomType();
    }
}
