/*
 * Requests one native ad for a slot and returns the result to the load listener on the main
 * thread. loadAd builds an AdPayload whose callback moves both success and failure onto the main
 * thread before handleLoaded or notifyFailed runs. On success the first ad is taken and its DSP
 * weights may be passed to the listener by reflection. The same ad info then goes to the shared
 * binder and to a new data wrapper, which the listener receives. bindView and release delegate to
 * that binder, so bindView should follow a successful load if its events are to carry ad info.
 */
package ad.nativead.wrapper;

import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import ads.request.AdLoadCallback;
import ads.request.handler.AdRequestHandler;
import ads.request.payload.AdPayload;
import app.util.Logger2;
import app.util.MainThreadRunner;
import ad.error.AdErrorInfo;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

public class NativeAdLoader {

    public NativeAdBinder binder;
    public NativeAd.NativeAdLoadListener loadListener;

    public NativeAdLoader() {
        binder = new NativeAdBinder();
    }

    public void loadAd(String slotId, NativeAd.NativeAdLoadListener loadListener) {
        // Stored before the request so that later callbacks find it; a second loadAd replaces the
        // listener, and any earlier request still pending then reports to the new one.
        this.loadListener = loadListener;
        AdPayload payload = new AdPayload();
        payload.version = 1;
        payload.label = slotId;
        // String.valueOf(1) gives the id "1", so every request from this loader carries the same
        // ad id.
        payload.adId = String.valueOf(1);
        payload.target = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(final List<BaseAdInfo> ads) {
                // Callbacks may arrive on another thread; posting them keeps listener calls and
                // binder updates on the main thread.
                MainThreadRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        handleLoaded(ads);
                    }
                });
            }

            @Override
            public void onRequestFailed(final AdErrorInfo error) {
                MainThreadRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyFailed(error);
                    }
                });
            }
        };
        AdRequestHandler.getInstance().handleRequest(payload);
    }

    public final void handleLoaded(final List<BaseAdInfo> ads) {
        BaseAdInfo info = null;
        // Only the first ad is used, and any others are ignored. A null list, an empty list and a
        // null first entry all become ERROR_2001.
        if (ads != null && ads.size() > 0) {
            info = ads.get(0);
        }
        if (info == null) {
            AdErrorInfo error = new AdErrorInfo(MimoAdError.ERROR_2001);
            notifyFailed(error);
            return;
        }
        // Runs before success is reported, so the listener has its weights before it receives the
        // data.
        applyDspWeight(info);
        binder.setAdInfo(info);
        NativeAdDataWrapper data = new NativeAdDataWrapper();
        data.setAdInfo(info);
        if (loadListener != null) {
            loadListener.onAdLoadSuccess(data);
        }
    }

    // Hands the DSP weights to the listener by reflection when its class matches
    public final void applyDspWeight(BaseAdInfo info) {
        // With no weights there is nothing to hand over, so only a debug line is logged.
        if (info.getDspWeight() == null) {
            Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 17),
                    Base64DecryptUtils.decrypt(new byte[]{}, 10));
            return;
        }
        try {
            // A null listener makes this line throw, and the catch below turns that into a debug
            // log, so the load still succeeds.
            String listenerName = loadListener.getClass().toString();
            // Only listeners whose class description contains a decrypted marker go on to the
            // reflective call; all other listeners skip it.
            if (!listenerName.contains(Base64DecryptUtils.decrypt(new byte[]{}, 77))) {
                return;
            }
            Class<?> formatClazz = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 108));
            // The method is looked up on a class named by a decrypted string and takes a
            // JSONArray. A listener that is not of that class makes invoke throw, and the catch
            // below handles it.
            Method setDspMethod = formatClazz.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 8), JSONArray.class);
            setDspMethod.setAccessible(true);
            setDspMethod.invoke(loadListener, info.getDspWeight());
        } catch (Exception e) {
            Logger2.logDebugWithError(HexDecryptUtils.decrypt(new byte[]{}, 169),
                    Base64DecryptUtils.decrypt(new byte[]{}, 51), e);
        }
    }

    public final void notifyFailed(AdErrorInfo error) {
        if (loadListener != null) {
            // The error is reduced to its code and message for the listener.
            loadListener.onAdLoadFailed(error.getErrorCode(), error.getErrorMsg());
        }
    }

    /**
     * A view bound before a load succeeds has no ad info, so its show and click events are tracked
     * with null info.
     */
    public void bindView(View view, NativeAd.NativeAdInteractionListener clickListener) {
        binder.bindDownloadButton(view, clickListener);
    }

    public void release() {
        if (binder != null) {
            // Unregisters the click handler's receivers and cancels any exposure check still
            // queued.
            binder.release();
        }
    }
}
