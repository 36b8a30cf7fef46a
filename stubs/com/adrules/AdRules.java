// Stand-in for the game's ad-rules library (absent here): no level or type rule is configured.
package com.adrules;

public class AdRules {
    private static boolean initDone;

    public static int getVideoLimitOpenNum() {
        return 0;
    }

    public static boolean isAdBeOpenInLevel(String name, int level) {
        return false;
    }

    public static boolean isAdTypeExist(String type) {
        return false;
    }

    public static void setInitDone(boolean done) {
        initDone = done;
    }
}
