/*
 * Keeps one lazily created shared controller that records the requested ad placement and forwards
 * ad requests and results to the provider held in AdProviderHolder.requestedPayType. showAd stores
 * the placement, initializes that provider and requests slot slotId, while notifyResult reports an
 * outcome to the same provider. When no provider is set, showAd only logs a debug message and
 * notifyResult does nothing.
 */
package app.sdk.bridge;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.asset.loader.DebugLog;
import app.usage.sdk.core.ads.AdProviderHolder;
import app.update.task.api.TaskStatus;

public class AdController {
    public static AdController instance = null;
    
    public int slotId;
    public String placement;
    public AdCallback callback;

    public AdController() {
        Base64DecryptUtils.decrypt(new byte[]{}, 115);
        slotId = 100;
        placement = null;
    }

    public interface AdCallback {
        void onResultLoadingChange(String source, int serviceId, int loadStatus);

        void onErrorLoadingChange(String error, int errorCode);
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AdController getInstance() {
        if (instance == null) {
            instance = new AdController();
        }
        return instance;
    }

    public void setCallback(AdCallback adCallback) {
        callback = adCallback;
    }

    public String getConfigString() {
        return placement;
    }

    /**
     * The placement is stored before the provider check, so getPlacement and getConfigString
     * return it even when no provider is set.
     */
    public void showAd(Context activity, String placement) {
        this.placement = placement;
        AdProviderHolder.PayTypeProvider body = AdProviderHolder.requestedPayType;
        if (body != null) {
            body.initialize(activity, placement);
            // The request uses slotId, which the constructor sets to 100, with an empty
            // TaskStatus.
            AdProviderHolder.requestedPayType.request(slotId, new TaskStatus() {});
        } else {
            DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 160), HexDecryptUtils.decrypt(new byte[]{}, 172));
        }
    }

    public String getPlacement() {
        return placement;
    }

    public void notifyResult(boolean success, String message) {
        AdProviderHolder.PayTypeProvider body = AdProviderHolder.requestedPayType;
        if (body != null) {
            body.reportResult(success, message);
        }
    }
}
