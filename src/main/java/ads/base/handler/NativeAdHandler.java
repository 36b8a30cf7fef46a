/*
 * Abstract callbacks for a native ad's load, show, click, expose, close and error events, with two
 * load entry points, a standard one and an express one. Each takes the AdInfo of the request.
 */
package ads.base.handler;

import ad.mediation.base.AdInfo;

public abstract class NativeAdHandler extends AdHandlerBase {
    public abstract void onNativeLoad(AdInfo adRequest);

    public abstract void onNativeShow(AdInfo adRequest);

    public abstract void onNativeClick(AdInfo adRequest);

    public abstract void onNativeExpose(AdInfo adRequest);

    public abstract void onNativeClose(AdInfo adRequest);

    public abstract void onNativeError(AdInfo adRequest);

    public abstract void loadAd(AdInfo adRequest);

    public abstract void loadExpressAd(AdInfo adRequest);
}
