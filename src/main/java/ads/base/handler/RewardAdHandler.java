/*
 * Abstract load, show and close callbacks for a reward ad, each given the AdInfo.
 */
package ads.base.handler;

import ad.mediation.base.AdInfo;

public abstract class RewardAdHandler extends AdHandlerBase {
    public abstract void onRewardLoad(AdInfo adRequest);

    public abstract void onRewardShow(AdInfo adRequest);

    public abstract void onRewardClose(AdInfo adRequest);
}
