/*
 * Abstract callbacks for an interstitial ad's load, show, close, skip and click events, plus load
 * entry points for native, feed, draw, template and icon ads, all taking an AdInfo. Error
 * reporting comes from the inherited fail.
 */
package ads.base.handler;

import ad.mediation.base.AdInfo;

public abstract class InterstitialAdHandler 
        extends AdHandlerBase {
    public abstract void onAdLoad(AdInfo adRequest);

    public abstract void onAdShow(AdInfo adRequest);

    public abstract void onAdClose(AdInfo adRequest);

    public abstract void onAdSkip(AdInfo adRequest);

    public abstract void onAdClick(AdInfo adRequest);

    public abstract void loadNativeAd(AdInfo adRequest);

    public abstract void loadFeedAd(AdInfo adRequest);

    public abstract void loadDrawAd(AdInfo adRequest);

    public abstract void loadTemplateAd(AdInfo adRequest);

    public abstract void loadIconAd(AdInfo adRequest);
}
