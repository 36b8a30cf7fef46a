/*
 * Abstract callbacks for a banner ad's load, show and click, each given the AdInfo; the click
 * callback also receives a ScriptHost.
 */
package ads.base.handler;

import ad.mediation.base.AdInfo;
import ad.mediation.base.ScriptHost;

public abstract class BannerAdHandler extends AdHandlerBase {
    public abstract void onAdLoad(AdInfo adInfo);

    public abstract void onAdShow(AdInfo adInfo);

    public abstract void onAdClick(AdInfo adInfo,  ScriptHost scriptHost);
}
