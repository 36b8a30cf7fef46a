/*
 * Loads and shows a splash ad. loadAd stores the container and listener, clears the container on
 * the main thread, and sends a payload whose callback routes results into onAdsReceived or
 * reportFailure. onAdsReceived passes the first ad to loadImageAndShow, which shows it at once
 * when the cache returns a local image path. Otherwise it registers a SplashImageCallback with the
 * download manager and queues the image URL. showAd and reportFailure read the listener and
 * container fields set in loadAd, so loadAd must run before any result arrives.
 */
package ad.splash.loader;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import ad.error.AdErrorInfo;
import ads.request.AdLoadCallback;
import ads.request.payload.AdPayload;
import ads.request.handler.AdRequestHandler;
import app.download.cache.CacheManager;
import app.download.cache.DownloadManager2;
import app.util.Logger2;
import app.util.MainThreadRunner;

import java.util.List;

public class SplashAdController2 {
    public SplashAd.SplashAdListener listener;
    public ViewGroup container;
    public SplashAdController adManager;
    public DownloadManager2 imageCache;
    /**
     * Holds the image listener registered while a download is outstanding, or null when there is
     * none. Both destroy and the callback itself use it to know what to unregister.
     */
    public SplashImageCallback pendingCallback;

    public SplashAdController2() {
        adManager = new SplashAdController();
        imageCache = CacheManager.getInstance();
    }

    public void destroy() {
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 78), HexDecryptUtils.decrypt(new byte[]{}, 146));
        if (adManager != null) {
            adManager.destroy();
        }
        // Unregisters the pending listener so later download events no longer reach this
        // controller after destroy.
        if (pendingCallback != null) {
            imageCache.removeListener(pendingCallback);
            pendingCallback = null;
        }
    }

    /**
     * Logs the error code and message together, then forwards both to the listener. With no
     * listener set, the failure is only logged.
     */
    public final void reportFailure(AdErrorInfo errorInfo) {
        final String message = Base64DecryptUtils.decrypt(new byte[]{}, 182) +
                errorInfo.getErrorCode() + HexDecryptUtils.decrypt(new byte[]{}, 145) + errorInfo.getErrorMsg();
        Logger2.logErrorText(HexDecryptUtils.decrypt(new byte[]{}, 207), message);
        if (listener != null) {
            listener.onAdLoadFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
        }
    }

    public final void showAd(BaseAdInfo adInfo) {
        // onAdLoaded is fired before adManager.showAd is invoked, and showAd runs even when the
        // listener is null.
        if (listener != null) {
            listener.onAdLoaded();
        }
        adManager.showAd(adInfo, container, listener);
    }

    public final void onLoadError(AdErrorInfo error) {
        reportFailure(error);
    }

    public final void onAdsReceived(List<BaseAdInfo> ads) {
        AdErrorInfo errorInfo;
        BaseAdInfo adInfo;
        // A null or empty list and a null first element both end in ERROR_2001. Only element 0 is
        // ever used, so any further ads in the list are ignored.
        if (ads == null || ads.size() <= 0) {
            errorInfo = new AdErrorInfo(MimoAdError.ERROR_2001);
            reportFailure(errorInfo);
            return;
        }

        adInfo = ads.get(0);
        if (adInfo == null) {
            errorInfo = new AdErrorInfo(MimoAdError.ERROR_2001);
            reportFailure(errorInfo);
            return;
        }

        loadImageAndShow(adInfo);
    }

    public final void loadImageAndShow(BaseAdInfo adInfo) {
        // 优先使用已缓存的图片，否则开始下载
        String imageUrl = adInfo.getAssetImageUrl();
        String imagePath = imageCache.getOrFetchPath(imageUrl, adInfo.isUseMsaDiskLruCache());
        // A non-empty path means the image is already local, so the ad is shown synchronously. A
        // null or empty path falls through to the download branch.
        if (!TextUtils.isEmpty(imagePath)) {
            Logger2.logDebugArgs(HexDecryptUtils.decrypt(new byte[]{}, 234));
            adInfo.setImgLocalPath(imagePath);
            showAd(adInfo);
        } else {
            Logger2.logDebugArgs(Base64DecryptUtils.decrypt(new byte[]{}, 162));
            SplashImageCallback imageCallback = new SplashImageCallback(adInfo);
            pendingCallback = imageCallback;
            // The listener is added before enqueue so that an event raised as soon as the URL is
            // queued can still reach it.
            imageCache.addListener(imageCallback);
            imageCache.enqueue(imageUrl, adInfo.isUseMsaDiskLruCache());
        }
    }

    public void loadAd(ViewGroup container, String label, SplashAd.SplashAdListener adListener) {
        Logger2.logDebugArgs(Base64DecryptUtils.decrypt(new byte[]{}, 240));
        this.container = container;
        // Clearing the container is posted to the main thread, and the request below is sent
        // without waiting for it.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SplashAdController2.this.container.removeAllViews();
            }
        });
        listener = adListener;
        AdPayload adPayload = new AdPayload();
        adPayload.version = 1;
        adPayload.label = label;
        adPayload.adId = String.valueOf(0);
        // Bridges the request result back into this controller. Success goes to onAdsReceived and
        // failure to reportFailure.
        adPayload.target = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> adBeanList) {
                Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 185),
                        HexDecryptUtils.decrypt(new byte[]{}, 7));
                onAdsReceived(adBeanList);
            }

            @Override
            public void onRequestFailed(AdErrorInfo errorInfo) {
                final String message = HexDecryptUtils.decrypt(new byte[]{}, 204) + errorInfo.getErrorCode();
                Logger2.logErrorText(Base64DecryptUtils.decrypt(new byte[]{}, 33), message);
                reportFailure(errorInfo);
            }
        };
        AdRequestHandler.getInstance().handleRequest(adPayload);
    }

    public class SplashImageCallback implements DownloadManager2.ResourceListener {
        public BaseAdInfo adInfo;

        public SplashImageCallback(BaseAdInfo adInfo) {
            this.adInfo = adInfo;
        }

        @Override
        public void onStarted(String resUrl) {
            Logger2.logDebugArgs(Base64DecryptUtils.decrypt(new byte[]{}, 143));

            // Events for any other URL are ignored, and the listener stays registered until one
            // arrives for its own image. The local path is queried again from the cache at that
            // point.
            if (adInfo != null && TextUtils.equals(resUrl, adInfo.getAssetImageUrl())) {
                adInfo.setImgLocalPath(imageCache.getOrFetchPath(resUrl, adInfo.isUseMsaDiskLruCache()));
                showAd(adInfo);
                imageCache.removeListener(this);
                pendingCallback = null;
            }
        }

        @Override
        public void onCompleted(String resUrl) {
            final String message = Base64DecryptUtils.decrypt(new byte[]{}, 56) + resUrl;
            Logger2.logErrorText(Base64DecryptUtils.decrypt(new byte[]{}, 241), message);

            // A matching URL here reports ERROR_3000 instead of showing the ad. The listener then
            // unregisters itself and clears pendingCallback, just as in onStarted.
            if (adInfo != null && TextUtils.equals(resUrl, adInfo.getAssetImageUrl())) {
                onLoadError(new AdErrorInfo(MimoAdError.ERROR_3000));
                imageCache.removeListener(this);
                pendingCallback = null;
            }
        }
    }
}
