// Stand-in for the game's auto-position ad library (absent here): closing is a no-op.
package com.position;

public class AutoPosManager {
    public static void closeAutoPos(String text) {
    }
}
