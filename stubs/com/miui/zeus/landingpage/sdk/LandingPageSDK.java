// Stand-in for the landing page SDK's entry point (outside SDK, not served).
package com.miui.zeus.landingpage.sdk;

import android.content.Context;

public class LandingPageSDK {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
