// Stand-in for the ad mediation SDK's loaded interstitial (outside SDK, not served).
package com.xiaomi.ad.mediation.interstitialad;

public class MMInterstitialAd {
    public void onDestroy() {
    }
}
