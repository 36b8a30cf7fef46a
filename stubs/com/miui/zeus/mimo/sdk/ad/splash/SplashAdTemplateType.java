// Stand-in for the ad network SDK's splash templates (outside SDK, not served).
package com.miui.zeus.mimo.sdk.ad.splash;

import android.app.Activity;
import android.content.res.Configuration;

import com.market.sdk.utils.AppGlobal;

public enum SplashAdTemplateType {
    PORTRAIT, LANDSCAPE;

    public static SplashAdTemplateType typeOf(Activity activity) {
        return activity != null && activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE ? LANDSCAPE : PORTRAIT;
    }

    /** The app's layout named mimo_splash_portrait / mimo_splash_landscape; 0 if it has none. */
    public int getLayoutId() {
        if (AppGlobal.getContext() == null) {
            return 0;
        }
        return AppGlobal.getContext().getResources().getIdentifier("mimo_splash_" + name().toLowerCase(), "layout",
                AppGlobal.getContext().getPackageName());
    }
}
