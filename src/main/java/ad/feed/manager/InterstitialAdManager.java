/*
 * Holds loaded Xiaomi mediation interstitial ads keyed by AdInfo id, destroys them on release and
 * accepts every key set.
 */
package ad.feed.manager;

import android.util.SparseArray;

import com.xiaomi.ad.mediation.interstitialad.MMInterstitialAd;

import ad.mediation.base.AdInfo;

public class InterstitialAdManager {

    public SparseArray<MMInterstitialAd> ads = new SparseArray<MMInterstitialAd>();

    public boolean isSupported(String... keys) {
        return true;
    }

    /**
     * Exceptions from a null info or an unloaded id are swallowed.
     */
    public void releaseAd(AdInfo info) {
        try {
            int adId = info.getId();
            MMInterstitialAd ad = ads.get(adId);
            ads.remove(adId);
            ad.onDestroy();
        } catch (Exception e) {
        }
    }
}
