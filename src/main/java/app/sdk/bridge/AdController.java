package app.sdk.bridge;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.asset.loader.DebugLog;
import app.usage.sdk.core.ads.AdProviderHolder;
import app.sdk.core.service.provider.api.AdProvider;
import app.update.task.api.TaskStatus;

public class AdController {
    public static AdController instance = null;
    
    public int slotId;
    public String placement;

    public AdController() {
        Base64DecryptUtils.decrypt(new byte[]{}, 115);
        slotId = 100;
        placement = null;
    }

    public interface AdCallback {
    }

    public static AdController getInstance() {
        if (instance == null) {
            instance = new AdController();
        }
        return instance;
    }

    public void setCallback(AdCallback adCallback) {
    }

    public void showAd(Context activity, String placement) {
        AdProvider body = AdProviderHolder.requestedPayType;
        if (body != null) {
            body.initialize(activity, placement);
            AdProviderHolder.requestedPayType.request(slotId, new TaskStatus() {});
        } else {
            DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 160), HexDecryptUtils.decrypt(new byte[]{}, 172));
        }
    }

    public String getPlacement() {
        return placement;
    }

    public void notifyResult(boolean success, String message) {
        AdProvider body = AdProviderHolder.requestedPayType;
        if (body != null) {
            body.reportResult(success, message);
        }
    }
}
