package ads.base.handler;

import ad.mediation.base.AdInfo;

public abstract class InterstitialAdHandler 
        extends AdHandlerBase {
    public abstract void onAdLoad(AdInfo adRequest);

    public abstract void onAdShow(AdInfo adRequest);

    public abstract void onAdClose(AdInfo adRequest);

    public abstract void onAdSkip(AdInfo adRequest);

    public abstract void onAdClick(AdInfo adRequest);
}
