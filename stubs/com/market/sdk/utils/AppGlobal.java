// Stand-in for the app store SDK's application-context holder (outside SDK, not served).
package com.market.sdk.utils;

import android.content.Context;

public class AppGlobal {
    private static Context context;

    public static void setContext(Context app) {
        context = app;
    }

    public static Context getContext() {
        return context;
    }
}
