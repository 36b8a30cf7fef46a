/*
 * Abstract contract for requesting, loading, cancelling and reporting the result or failure of an
 * ad request. Subclasses inherit the no-op fail and hold an AdEventDispatcher in listener.
 */
package ads.base.handler;

import ad.mediation.base.AdInfo;
import ad.mediation.base.ScriptHost;

public abstract class AdRequestHandler 
    extends AdHandlerBase {
    public AdEventDispatcher listener;

    public abstract void requestAd(String adId, String adUnitId,
                                   String id, String category);

    public abstract void onResult(AdInfo adRequest, ScriptHost scriptHost);

    public abstract void onFailure(AdInfo adRequest);

    public abstract void cancel();

    public abstract void loadAd(AdInfo adRequest);
}
