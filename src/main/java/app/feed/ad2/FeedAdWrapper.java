/*
 * Loads one feed ad through the shared request handler, keeps the first returned ad info, and
 * pre-caches its image and, for video ads, its video before telling the load listener that
 * resources are ready. loadAd resets both readiness flags and submits a payload whose callback
 * either reports ERROR_2001 or hands the ad to onAdLoaded, which reports request success and then
 * starts caching. Each asset is marked ready at once when it has no URL or is already cached;
 * otherwise it is queued on the download manager under one lazily registered listener.
 * tryFinishLoad sends the cached notification on the main thread only after both flags are true.
 * showAd and getAdView use the adInfo stored by a prior successful load.
 */
package app.feed.ad2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import ads.request.AdLoadCallback;
import app.download.cache.CacheManager;
import app.download.cache.DownloadManager2;
import ads.request.handler.AdRequestHandler;
import ads.request.payload.AdPayload;
import app.util.Logger2;
import app.util.MainThreadRunner;
import ad.error.AdErrorInfo;
import app.feed.ad.TemplateBannerLoader;

import java.util.List;

public class FeedAdWrapper {
    public TemplateBannerLoader adLoader;
    public FeedAd.FeedLoadListener loadListener;
    /**
     * Both flags gate tryFinishLoad; a missing image URL or a non-video ad sets the matching flag
     * immediately.
     */
    public boolean imageReady = false;
    public boolean videoReady = false;
    public DownloadManager2 imageCache;
    /**
     * Non-null only while a download is pending: cacheUrl creates it lazily, and tryFinishLoad or
     * a matching onCompleted call clears it, so cacheUrl never registers a second listener.
     */
    public ReportCallback cacheListener;
    public BaseAdInfo adInfo;

    public FeedAdWrapper() {
        this.imageCache = CacheManager.getInstance();
        adLoader = new TemplateBannerLoader();
    }

    public final void notifyResourceCached() {
        if (loadListener != null) {
            loadListener.onAdResourceCached();
        }
    }

    public final void postResourceCached() {
        // Routes the notification through MainThreadRunner so the listener gets it on the main
        // thread, whichever thread the download callback ran on.
        MainThreadRunner.runOnMainThread(this::notifyResourceCached);
    }

    public void showAd(Activity activity, ViewGroup container, FeedAd.FeedInteractionListener listener) {
        adLoader.showAd(activity, container, adInfo, listener);
    }

    public void loadAd(String adCode, FeedAd.FeedLoadListener listener) {
        Logger2.logDebugArgs(Base64DecryptUtils.decrypt(new byte[]{}, 241));
        // Resetting the flags lets the same wrapper be reloaded; a previous ad's readiness would
        // otherwise satisfy tryFinishLoad early.
        this.loadListener = listener;
        imageReady = false;
        videoReady = false;
        AdPayload adPayload = new AdPayload();
        adPayload.version = 1;
        adPayload.label = adCode;
        adPayload.adId = String.valueOf(0);
        adPayload.target = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> list) {
                // Only the first ad is used; a null or empty list and a null first element both
                // report ERROR_2001.
                if (list != null && list.size() > 0) {
                    BaseAdInfo adInfo = list.get(0);
                    if (adInfo == null) {
                        notifyLoadFailed(new AdErrorInfo(MimoAdError.ERROR_2001));
                        return;
                    }
                    Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 28),
                            HexDecryptUtils.decrypt(new byte[]{}, 14));
                    onAdLoaded(adInfo);
                } else {
                    notifyLoadFailed(new AdErrorInfo(MimoAdError.ERROR_2001));
                }
            }

            @Override
            public void onRequestFailed(AdErrorInfo errorInfo) {
                String content = Base64DecryptUtils.decrypt(new byte[]{}, 255) + errorInfo.getErrorCode();
                Logger2.logErrorText(HexDecryptUtils.decrypt(new byte[]{}, 182), content);
                notifyLoadFailed(errorInfo);
            }
        };

        AdRequestHandler.getInstance().handleRequest(adPayload);
    }

    public void setInteractive(boolean interactive) {
        adLoader.setVideoMuted(interactive);
    }

    /**
     * adInfo is stored before caching so ReportCallback can match download URLs against it, and
     * request success is reported before any resource-cached notification.
     */
    public final void onAdLoaded(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        notifyRequestSuccess();
        cacheAssets(adInfo);
    }

    // Registers the download listener once, then queues the resource for caching.
    public final void cacheUrl(String url, boolean useMsaDiskLruCache) {
        if (cacheListener == null) {
            cacheListener = new ReportCallback();
            this.imageCache.addListener(cacheListener);
        }
        // The listener is registered before enqueueing so that a callback for this URL reaches it.
        this.imageCache.enqueue(url, useMsaDiskLruCache);
    }

    // Reports the cached resources once both image and video are available.
    public final void tryFinishLoad() {
        // When every asset is already cached, this fires during cacheAssets itself; otherwise it
        // fires from the listener callback that sets the last flag.
        if (imageReady && videoReady) {
            postResourceCached();
            this.imageCache.removeListener(cacheListener);
            cacheListener = null;
        }
    }

    public final void cacheAssets(BaseAdInfo baseAdInfo) {
        String assetImageUrl = baseAdInfo.getAssetImageUrl();
        if (!TextUtils.isEmpty(assetImageUrl)) {
            // An empty path means the asset is not cached locally, so it is queued and imageReady
            // stays false until the listener sets it.
            String cacheImg = this.imageCache.getOrFetchPath(assetImageUrl, baseAdInfo.isUseMsaDiskLruCache());
            if (TextUtils.isEmpty(cacheImg)) {
                Logger2.logDebugArgs(Base64DecryptUtils.decrypt(new byte[]{}, 228));
                cacheUrl(assetImageUrl, baseAdInfo.isUseMsaDiskLruCache());
            } else {
                Logger2.logDebugArgs(Base64DecryptUtils.decrypt(new byte[]{}, 75));
                baseAdInfo.setImgLocalPath(cacheImg);
                imageReady = true;
            }
        } else {
            imageReady = true;
        }

        if (baseAdInfo.isVideoAd()) {
            String videoUrl = baseAdInfo.getVideoUrl();
            // Unlike the image, the video URL is not checked for emptiness before the lookup.
            String videoLocalPath = this.imageCache.getOrFetchPath(videoUrl, baseAdInfo.isUseMsaDiskLruCache());
            if (TextUtils.isEmpty(videoLocalPath)) {
                Logger2.logDebugArgs(Base64DecryptUtils.decrypt(new byte[]{}, 70));
                cacheUrl(videoUrl, baseAdInfo.isUseMsaDiskLruCache());
            } else {
                Logger2.logDebugArgs(Base64DecryptUtils.decrypt(new byte[]{}, 0));
                baseAdInfo.setVideoLocalPath(videoLocalPath);
                videoReady = true;
            }
        } else {
            videoReady = true;
        }
        // Runs after both branches so the already-cached case still completes without any download
        // callback.
        tryFinishLoad();
    }

    public View getAdView() {
        if (adLoader != null) {
            // Renders whatever adInfo holds, which is null before a successful load.
            return adLoader.render(adInfo);
        }
        return null;
    }

    public final void postFailure(AdErrorInfo errorInfo) {
        // Failures from download callbacks go through the main thread, while request callbacks
        // call notifyLoadFailed directly.
        MainThreadRunner.runOnMainThread(() -> notifyLoadFailed(errorInfo));
    }

    public void destroy() {
        if (adLoader != null) {
            adLoader.destroy();
        }
    }

    /**
     * Inner class, so it reads and writes the wrapper's adInfo, flags and cacheListener directly.
     */
    public class ReportCallback implements DownloadManager2.ResourceListener {

        @Override
        public void onStarted(String url) {
            Logger2.logDebugArgs(Base64DecryptUtils.decrypt(new byte[]{}, 36));
            if (adInfo != null) {
                // A URL matching neither asset changes no flag but still triggers tryFinishLoad.
                if (TextUtils.equals(url, adInfo.getAssetImageUrl())) {
                    imageReady = true;
                    adInfo.setImgLocalPath(imageCache.getOrFetchPath(url, adInfo.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(url, adInfo.getVideoUrl())) {
                    videoReady = true;
                    adInfo.setVideoLocalPath(imageCache.getOrFetchPath(url, adInfo.isUseMsaDiskLruCache()));
                }
            }
            tryFinishLoad();
        }

        @Override
        public void onCompleted(String url) {
            String content = Base64DecryptUtils.decrypt(new byte[]{}, 240) + url;
            Logger2.logErrorText(HexDecryptUtils.decrypt(new byte[]{}, 83), content);
            // For a URL of this ad, reports ERROR_3000 and unregisters, so callbacks for the other
            // asset are no longer received and the resource-cached notification is not sent.
            if (adInfo != null && (TextUtils.equals(url, adInfo.getAssetImageUrl()) || TextUtils.equals(url, adInfo.getVideoUrl()))) {
                FeedAdWrapper.this.postFailure(new AdErrorInfo(MimoAdError.ERROR_3000));
                imageCache.removeListener(this);
                cacheListener = null;
            }

        }
    }

    public final void notifyRequestSuccess() {
        if (loadListener != null) {
            loadListener.onAdRequestSuccess();
        }
    }

    public final void notifyLoadFailed(AdErrorInfo adErrorInfo) {
        if (loadListener != null) {
            // Unpacks the code and message from AdErrorInfo because the listener takes them as
            // separate arguments.
            loadListener.onAdLoadFailed(adErrorInfo.getErrorCode(), adErrorInfo.getErrorMsg());
        }
    }
}
