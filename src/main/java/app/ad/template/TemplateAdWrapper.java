/*
 * Runs one template ad load and show cycle. loadAd builds a request payload, hands it to the
 * shared request handler and gets results back through an anonymous callback that calls the static
 * dispatch helpers. On success, the first returned ad info goes through applyDspWeight, then
 * onLoadSuccess stores it and notifies the listener. Empty results and request errors go through
 * onLoadFailure instead. show renders the stored adInfo, so it depends on an earlier successful
 * load, and destroy releases the renderer. The listener and ad info are public mutable fields
 * shared across these calls.
 */
package app.ad.template;

import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import ads.request.AdLoadCallback;
import ads.request.handler.AdRequestHandler;
import ads.request.payload.AdPayload;
import app.util.Logger2;
import ad.error.AdErrorInfo;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

public class TemplateAdWrapper {
    /* ================= callback ================= */

    public TemplateAd.TemplateAdLoadListener loadListener;
    /**
     * Created eagerly so show and destroy have a renderer even without a load; destroy still
     * checks for null because the public field can be replaced.
     */
    public AdRenderer renderer = new AdRenderer();
    /* ================= data ================= */

    public BaseAdInfo adInfo;

    public final void onLoadSuccess(BaseAdInfo info) {
        Logger2.logDebug(
                HexDecryptUtils.decrypt(new byte[] {}, 8),
                Base64DecryptUtils.decrypt(new byte[] {}, 200)
        );
        // adInfo is stored before the listener is notified, so a listener that calls show from
        // inside onAdLoaded finds it already set.
        this.adInfo = info;
        if (loadListener != null) {
            loadListener.onAdLoaded();
        }
    }

    /**
     * The error code and message are both logged and forwarded unchanged; with no listener
     * registered, the failure is only logged.
     */
    public final void onLoadFailure(AdErrorInfo error) {
        String message =
                HexDecryptUtils.decrypt(new byte[] {}, 45) +
                        error.getErrorCode() +
                        Base64DecryptUtils.decrypt(new byte[] {}, 198) +
                        error.getErrorMsg();

        Logger2.logErrorText(
                HexDecryptUtils.decrypt(new byte[] {}, 229),
                message
        );

        if (loadListener != null) {
            loadListener.onAdLoadFailed(
                    error.getErrorCode(),
                    error.getErrorMsg()
            );
        }
    }

    public void loadAd(
            String adLabel,
            TemplateAd.TemplateAdLoadListener listener
    ) {
        Logger2.logDebug(
                HexDecryptUtils.decrypt(new byte[] {}, 84),
                HexDecryptUtils.decrypt(new byte[] {}, 2)
        );

        // The listener is stored before the request is sent, so any callback from the handler
        // already sees it.
        this.loadListener = listener;

        AdPayload payload = new AdPayload();
        payload.version = 1;
        payload.label = adLabel;
        // The ad id is always the string "0" here.
        payload.adId = String.valueOf(0);

        payload.target = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> infos) {
                // A null or empty list is reported as ERROR_2001, the same error used below for a
                // null first element, so the listener cannot tell these two cases apart.
                if (infos == null || infos.size() <= 0) {
                    dispatchLoadFailure(TemplateAdWrapper.this, new AdErrorInfo(MimoAdError.ERROR_2001));
                    return;
                }

                // Only the first ad is used and any further entries are ignored; for example, a
                // list of three ads loads the one at index 0.
                BaseAdInfo adInfo = infos.get(0);
                if (adInfo == null) {
                    dispatchLoadFailure(TemplateAdWrapper.this, new AdErrorInfo(MimoAdError.ERROR_2001));
                    return;
                }

                Logger2.logDebug(
                        HexDecryptUtils.decrypt(new byte[] {}, 214),
                        Base64DecryptUtils.decrypt(new byte[] {}, 248)
                );

                // The weights are applied before the success dispatch, so they reach the listener
                // before onAdLoaded fires.
                dispatchDspWeight(TemplateAdWrapper.this, adInfo);
                dispatchLoadSuccess(TemplateAdWrapper.this, adInfo);
            }

            @Override
            public void onRequestFailed(AdErrorInfo error) {
                String message =
                        HexDecryptUtils.decrypt(new byte[] {}, 133) +
                                error.getErrorCode();

                Logger2.logErrorText(
                        HexDecryptUtils.decrypt(new byte[] {}, 34),
                        message
                );
                dispatchLoadFailure(TemplateAdWrapper.this, error);
            }
        };

        AdRequestHandler.getInstance().handleRequest(payload);
    }

    public final void applyDspWeight(BaseAdInfo adInfo) {
        // Without weights the method only logs and returns, and loading continues normally.
        if (adInfo.getDspWeight() == null) {
            Logger2.logDebug(
                    Base64DecryptUtils.decrypt(new byte[] {}, 194),
                    HexDecryptUtils.decrypt(new byte[] {}, 67)
            );
            return;
        }

        // Hands the DSP weights to the listener via reflection when its class matches.
        try {
            // The reflective call is made only when the listener's class description contains a
            // given text; otherwise the method returns without logging.
            if (!loadListener.getClass().toString().contains(
                    HexDecryptUtils.decrypt(new byte[] {}, 4)
            )) {
                return;
            }

            Class<?> cls = Class.forName(
                    Base64DecryptUtils.decrypt(new byte[] {}, 150)
            );
            // The method is looked up on the named class with a single JSONArray parameter and is
            // then invoked on the listener object itself.
            Method method = cls.getMethod(
                    Base64DecryptUtils.decrypt(new byte[] {}, 219),
                    JSONArray.class
            );
            method.setAccessible(true);
            method.invoke(loadListener, adInfo.getDspWeight());

        } catch (Exception e) {
            // Any lookup or invocation exception is caught and logged here, so the success
            // dispatch that follows still runs.
            Logger2.logDebugWithError(
                    Base64DecryptUtils.decrypt(new byte[] {}, 175),
                    HexDecryptUtils.decrypt(new byte[] {}, 29),
                    e
            );
        }
    }

    public void show(
            ViewGroup container,
            TemplateAd.TemplateAdInteractionListener listener
    ) {
        Logger2.logDebug(
                Base64DecryptUtils.decrypt(new byte[] {}, 100),
                HexDecryptUtils.decrypt(new byte[] {}, 110)
        );

        // The stored adInfo is passed as is; before a successful load it is still null.
        renderer.render(adInfo, container, listener);
    }

    public void destroy() {
        Logger2.logDebug(
                HexDecryptUtils.decrypt(new byte[] {}, 154),
                Base64DecryptUtils.decrypt(new byte[] {}, 155)
        );
        // Only the renderer is released; adInfo and the listener stay set on the wrapper.
        AdRenderer renderer = this.renderer;
        if (renderer != null) {
            renderer.destroy();
        }
    }

    /**
     * The anonymous callback reaches the instance through these static helpers, each of which
     * forwards its arguments to the matching instance method.
     */
    public static void dispatchLoadFailure(TemplateAdWrapper wrapper, AdErrorInfo error) {
        wrapper.onLoadFailure(error);
    }

    public static void dispatchLoadSuccess(TemplateAdWrapper wrapper, BaseAdInfo info) {
        wrapper.onLoadSuccess(info);
    }

    public static void dispatchDspWeight(TemplateAdWrapper wrapper, BaseAdInfo info) {
        wrapper.applyDspWeight(info);
    }
}
