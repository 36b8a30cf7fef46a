// Stand-in for the ad network SDK's entry point (outside SDK, not served).
package com.miui.zeus.mimo.sdk;

public class MimoSdk {
    private static boolean debugOn;

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }
}
