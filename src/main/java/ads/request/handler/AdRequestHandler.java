/*
 * Routes an ad request: it checks the device's network state, fails the request through the
 * payload's callback when there is no connection, and otherwise hands the payload to a shared
 * banner loader. A weak-network result only logs a warning and does not stop the request.
 */
package ads.request.handler;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.utils.network.AdNetType;

import ad.error.AdErrorInfo;
import ads.request.TemplateBannerLoader;
import ads.request.payload.AdPayload;
import app.net.util.NetworkUtils;
import app.util.AppContext;
import app.util.Logger2;

public class AdRequestHandler implements AdRequestListener {
    public static AdRequestHandler instance;
    public TemplateBannerLoader requestManager = new TemplateBannerLoader();

    /**
     * Lazily creates one shared handler with double-checked locking, so every caller shares the
     * same requestManager.
     */
    public static AdRequestListener getInstance() {
        if (instance == null) {
            synchronized (AdRequestHandler.class) {
                if (instance == null) {
                    instance = new AdRequestHandler();
                }
            }
        }
        return instance;
    }

    @Override
    public void handleRequest(AdPayload payload) {
        Logger2.logInfoText(Base64DecryptUtils.decrypt(new byte[]{}, 88),
                HexDecryptUtils.decrypt(new byte[]{}, 252));
        try {
            Context context = AppContext.container();
            // With no usable network the failure goes back through payload.target and the method
            // returns before anything is submitted.
            if (!NetworkUtils.refreshNetState(context)) {
                Logger2.logErrorText(HexDecryptUtils.decrypt(new byte[]{}, 53),
                        HexDecryptUtils.decrypt(new byte[]{}, 87));
                AdErrorInfo errorInfo = new AdErrorInfo();
                errorInfo.setErrorMsg(HexDecryptUtils.decrypt(new byte[]{}, 15));
                payload.target.onRequestFailed(errorInfo);
                return;
            }
            // Neither Wi-Fi nor 4G only produces a warning; the request still goes ahead.
            boolean netState = NetworkUtils.isAdAllowed(context, AdNetType.NETWORK_WIFI.value())
                    || NetworkUtils.isAdAllowed(context, AdNetType.NETWORK_4G.value());
            if (!netState) {
                Logger2.logWarningText(Base64DecryptUtils.decrypt(new byte[]{}, 247),
                        HexDecryptUtils.decrypt(new byte[]{}, 95));
            }
            // Reached whenever a network is present, whatever the Wi-Fi or 4G check gave.
            Logger2.logInfoText(Base64DecryptUtils.decrypt(new byte[]{}, 89),
                    Base64DecryptUtils.decrypt(new byte[]{}, 150));
            requestManager.submit(payload);
        } catch (Exception e) {
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 97),
                    Base64DecryptUtils.decrypt(new byte[]{}, 179), e);
        }
    }
}
