// Stand-in for the game's ad-router library (absent here): no ad name is intercepted.
package com.adrouter;

public class AdRouter {
    public static boolean isIntercepted(String name) {
        return false;
    }

    public static void openAutoPos(String param) {
    }
}
