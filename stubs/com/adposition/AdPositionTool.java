// Stand-in for the game's ad-position library (absent here): no position has params or an ad name.
package com.adposition;

public class AdPositionTool {
    public static String getParam(String type, String key) {
        return "";
    }

    public static String resolveAdName(String nodeId, int a, int b, int c, int d, int e) {
        return "";
    }
}
