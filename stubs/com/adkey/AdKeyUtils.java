// Stand-in for the game's ad-key library (absent here): no key is merged and none maps to a unit id.
package com.adkey;

public class AdKeyUtils {
    public static boolean isMergeMode(String adKey) {
        return false;
    }

    public static String getAdUnitId(String adKey) {
        return "";
    }
}
