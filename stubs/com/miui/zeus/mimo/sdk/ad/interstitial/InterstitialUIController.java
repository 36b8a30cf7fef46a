// Stand-in for the ad network SDK's interstitial screen (outside SDK, not served; the ad renderer is not rebuilt).
package com.miui.zeus.mimo.sdk.ad.interstitial;

import android.app.Activity;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

public class InterstitialUIController {
    /** Prepares the screen. */
    public void e() {
    }

    /** The screen can't be shown here: the listener hears that the render failed. */
    public void a(Activity activity, BaseAdInfo info, InterstitialAd.InterstitialAdInteractionListener listener) {
        if (listener != null) {
            listener.onRenderFail(MimoAdError.ERROR_3001.ERROR_CODE, MimoAdError.ERROR_3001.ERROR_MSG);
        }
    }
}
