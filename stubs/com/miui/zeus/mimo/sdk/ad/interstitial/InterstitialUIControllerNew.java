// Stand-in for the ad network SDK's newer interstitial screen (outside SDK, not served; the ad renderer is not rebuilt).
package com.miui.zeus.mimo.sdk.ad.interstitial;

import android.graphics.Bitmap;

public class InterstitialUIControllerNew extends InterstitialUIController {
    private Bitmap videoFrame;

    /** The video's first frame, as the background. */
    public void a(Bitmap frame) {
        videoFrame = frame;
    }
}
