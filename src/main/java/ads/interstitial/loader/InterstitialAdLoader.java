/*
 * Loads one interstitial ad for a placement, makes sure its image, optional video and optional
 * icon are in a local cache, and then shows it through one of two UI controllers. loadAd resets
 * the three readiness flags, drops any earlier download listener and sends a request; the reply is
 * handled on a background executor, which takes the first ad, tells the listener the request
 * succeeded and checks or queues each asset. Cached assets set their flag at once, and the rest
 * download through one shared AssetLoadCallback whose reports set the matching flag. Once all
 * three flags are true, completeIfReady captures an optional video frame and reports load success
 * on the main thread, and showAd later uses the stored ad and frame.
 */
package ads.interstitial.loader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialTemplateType;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialUIController;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialUIControllerNew;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import ads.request.AdLoadCallback;
import ads.request.payload.AdPayload;
import ads.request.handler.AdRequestHandler;
import app.download.cache.CacheManager;
import app.download.cache.DownloadManager2;
import app.util.BitmapBlur;
import app.util.Logger2;
import app.util.MainThreadRunner;
import app.util.SizeCalculator;
import app.util.TemplateTypeChecker;
import app.util.ThreadPools;
import app.analytics2.AnalyticsReporter;
import ad.error.AdErrorInfo;
import io.streams.VideoFrameUtils;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

public class InterstitialAdLoader {

    /**
     * Replaced on every loadAd. Every call through it is null-checked except in reportDspWeight,
     * where a null listener throws inside the try block and is only logged.
     */
    private InterstitialAd.InterstitialAdLoadListener listener;
    /**
     * Set by cacheAssets or cacheAssetsOrdered, then read by showAd, extractVideoFrame,
     * requestAssetDownload and the success analytics event.
     */
    private BaseAdInfo adInfo;
    private InterstitialTemplateType templateType;
    /**
     * Filled by completeIfReady and handed to the new UI controller in showAd; it is null unless
     * the template qualifies in extractVideoFrame.
     */
    private Bitmap videoFrame;

    /**
     * The three flags are reset by loadAd and become true when an asset is found cached, finishes
     * downloading, or is not needed for this ad.
     */
    private boolean imageReady;
    private boolean videoReady;
    private boolean iconReady;

    /**
     * At most one listener is registered per load; it is created on the first download request and
     * removed on success, on a matching failure, or at the next loadAd.
     */
    private AssetLoadCallback pendingCallback;

    private final InterstitialUIController uiController;
    private final InterstitialUIControllerNew uiControllerNew;
    private final DownloadManager2 assetCache;

    public InterstitialAdLoader() {
        imageReady = false;
        videoReady = false;
        iconReady = false;
        // The cache comes from a shared getInstance(), so listeners added here must be removed to
        // stop them reacting to later downloads.
        assetCache = CacheManager.getInstance();
        uiController = new InterstitialUIController();
        uiControllerNew = new InterstitialUIControllerNew();
    }

    public void loadAd(String placementId, InterstitialAd.InterstitialAdLoadListener adLoadListener) {
        imageReady = false;
        videoReady = false;
        iconReady = false;
        listener = adLoadListener;
        // Unregistering the old callback keeps downloads from a previous load from setting the new
        // load's flags or failing it.
        if (pendingCallback != null) {
            assetCache.removeListener(pendingCallback);
            pendingCallback = null;
        }

        AdPayload payload = new AdPayload();
        payload.version = 1;
        payload.label = placementId;
        payload.adId = String.valueOf(0);
        payload.target = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> ads) {
                processAdList(ads);
            }

            @Override
            public void onRequestFailed(AdErrorInfo errorInfo) {
                postLoadFailure(errorInfo);
            }
        };

        // The reply comes back through the AdLoadCallback in payload.target, either as an ad list
        // or as an error.
        AdRequestHandler.getInstance().handleRequest(payload);
    }

    public void prepareUi() {
        uiController.e();
    }

    public void showAd(Activity activity, InterstitialAd.InterstitialAdInteractionListener interactionListener) {
        // The new controller is used only when activity and adInfo are both non-null and the
        // template test passes; in every other case, including a null activity or adInfo, the
        // older controller gets the call.
        if (activity != null && adInfo != null && SizeCalculator.isUnrecognizedKey(adInfo.getTemplateType())) {
            // The frame is set on the new controller before showing so it is available when the ad
            // is displayed.
            uiControllerNew.a(videoFrame);
            uiControllerNew.a(activity, adInfo, interactionListener);
        } else {
            uiController.a(activity, adInfo, interactionListener);
        }
    }

    
    /**
     * An empty or null list, or a null first entry, fails with ERROR_2001; any further ads in the
     * list are ignored.
     */
    private void processAdList(final List<BaseAdInfo> ads) {
        ThreadPools.scheduledExecutor.submit(new Runnable() {
            @Override
            public void run() {
                if (ads == null || ads.size() <= 0) {
                    postLoadFailure(new AdErrorInfo(MimoAdError.ERROR_2001));
                    return;
                }
                BaseAdInfo adInfo = ads.get(0);
                if (adInfo != null) {
                    // Request success is reported from the executor thread, before any asset is
                    // checked, while load success and failure are posted to the main thread.
                    notifyRequestSuccess();
                    reportDspWeight(adInfo);
                    // Same template test as showAd, so the caching path matches the controller
                    // that will show the ad.
                    if (SizeCalculator.isUnrecognizedKey(adInfo.getTemplateType())) {
                        cacheAssets(adInfo);
                    } else {
                        cacheAssetsOrdered(adInfo);
                    }
                } else {
                    postLoadFailure(new AdErrorInfo(MimoAdError.ERROR_2001));
                }
            }
        });
    }

    /**
     * Posted to the main thread, which also triggers an analytics event carrying the ad's upId and
     * the current time.
     */
    private void reportLoadSuccess() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoadSuccess();
                }
                if (adInfo != null) {
                    AnalyticsReporter.reportAdEvent(adInfo.getUpId(), adInfo, Base64DecryptUtils.decrypt(new byte[]{}, 159), null, System.currentTimeMillis(), null);
                }
            }
        });
    }

    // Reports success only once the image, video and icon assets are all available locally.
    private void completeIfReady() {
        // Runs after each synchronous pass and after each downloaded asset. Example: image cached,
        // icon not needed, video missing gives true, true, false, so nothing happens until the
        // download callback sets videoReady. The frame is extracted on the calling thread before
        // success is posted.
        if (imageReady && videoReady && iconReady) {
            videoFrame = extractVideoFrame();
            reportLoadSuccess();
            assetCache.removeListener(pendingCallback);
            pendingCallback = null;
        }
    }

    /**
     * Failures always reach the listener on the main thread.
     */
    private void postLoadFailure(final AdErrorInfo error) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifyLoadFailed(error);
            }
        });
    }

    private void notifyRequestSuccess() {
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 134), Base64DecryptUtils.decrypt(new byte[]{}, 24));
        if (listener != null) {
            listener.onAdRequestSuccess();
        }
    }

    private void notifyLoadFailed(AdErrorInfo error) {
        if (listener != null) {
            listener.onAdLoadFailed(error.getErrorCode(), error.getErrorMsg());
        }
    }

    private void cacheAssets(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        // The template type decides below whether an icon is needed and, later, whether a video
        // frame is extracted.
        templateType = InterstitialTemplateType.typeOf(adInfo);

        String imageUrl = adInfo.getAssetImageUrl();
        String imagePath = assetCache.getOrFetchPath(imageUrl, adInfo.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(imagePath)) {
            Logger2.logDebugValues(HexDecryptUtils.decrypt(new byte[]{}, 138));
            adInfo.setImgLocalPath(imagePath);
            imageReady = true;
        } else {
            Logger2.logDebugValues(HexDecryptUtils.decrypt(new byte[]{}, 139));
            requestAssetDownload(imageUrl, adInfo.isUseMsaDiskLruCache());
        }

        // Icon is checked only when the template asks for it; otherwise it counts as ready.
        if (templateType.isNeedDownloadAppIconResource()) {
            String iconUrl = adInfo.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                String iconPath = assetCache.getOrFetchPath(iconUrl, adInfo.isUseMsaDiskLruCache());
                if (TextUtils.isEmpty(iconPath)) {
                    Logger2.logDebugValues(HexDecryptUtils.decrypt(new byte[]{}, 140));
                    requestAssetDownload(iconUrl, adInfo.isUseMsaDiskLruCache());
                } else {
                    Logger2.logDebugValues(Base64DecryptUtils.decrypt(new byte[]{}, 47));
                    adInfo.setIconLocalPath(iconPath);
                    iconReady = true;
                }
            } else {
                // An ad without an icon URL counts its icon as ready.
                iconReady = true;
            }
        } else {
            iconReady = true;
        }

        if (adInfo.isVideoAd()) {
            String videoUrl = adInfo.getVideoUrl();
            String videoPath = assetCache.getOrFetchPath(videoUrl, adInfo.isUseMsaDiskLruCache());
            if (TextUtils.isEmpty(videoPath)) {
                Logger2.logDebugValues(HexDecryptUtils.decrypt(new byte[]{}, 24));
                requestAssetDownload(videoUrl, adInfo.isUseMsaDiskLruCache());
            } else {
                Logger2.logDebugValues(HexDecryptUtils.decrypt(new byte[]{}, 209));
                adInfo.setVideoLocalPath(videoPath);
                videoReady = true;
            }
        } else {
            // Non-video ads count their video as ready.
            videoReady = true;
        }

        completeIfReady();
    }

    /**
     * Checks image first, then video and icon only for video ads; a non-video ad marks both icon
     * and video ready even if it has an icon URL.
     */
    private void cacheAssetsOrdered(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        String imageUrl = adInfo.getAssetImageUrl();
        String imagePath = assetCache.getOrFetchPath(imageUrl, adInfo.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(imagePath)) {
            Logger2.logDebugValues(HexDecryptUtils.decrypt(new byte[]{}, 236));
            adInfo.setImgLocalPath(imagePath);
            imageReady = true;
        } else {
            Logger2.logDebugValues(Base64DecryptUtils.decrypt(new byte[]{}, 63));
            requestAssetDownload(imageUrl, adInfo.isUseMsaDiskLruCache());
        }

        if (adInfo.isVideoAd()) {
            String videoUrl = adInfo.getVideoUrl();
            String videoPath = assetCache.getOrFetchPath(videoUrl, adInfo.isUseMsaDiskLruCache());
            if (!TextUtils.isEmpty(videoPath)) {
                Logger2.logDebugValues(HexDecryptUtils.decrypt(new byte[]{}, 68));
                adInfo.setVideoLocalPath(videoPath);
                videoReady = true;
            } else {
                Logger2.logDebugValues(HexDecryptUtils.decrypt(new byte[]{}, 27));
                requestAssetDownload(videoUrl, adInfo.isUseMsaDiskLruCache());
            }

            String iconUrl = adInfo.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                String iconPath = assetCache.getOrFetchPath(iconUrl, adInfo.isUseMsaDiskLruCache());
                if (TextUtils.isEmpty(iconPath)) {
                    Logger2.logDebugValues(HexDecryptUtils.decrypt(new byte[]{}, 154));
                    requestAssetDownload(iconUrl, adInfo.isUseMsaDiskLruCache());
                } else {
                    Logger2.logDebugValues(HexDecryptUtils.decrypt(new byte[]{}, 63));
                    adInfo.setIconLocalPath(iconPath);
                    iconReady = true;
                }
            } else {
                // A video ad without an icon URL counts its icon as ready.
                iconReady = true;
            }
        } else {
            iconReady = true;
            videoReady = true;
        }

        completeIfReady();
    }
    

    /**
     * Uses the adInfo field for the callback, so both callers assign it before asking for
     * downloads; every URL is queued, but only one listener is registered.
     */
    private void requestAssetDownload(String url, boolean diskStrategy) {
        if (pendingCallback == null) {
            pendingCallback = new AssetLoadCallback(adInfo);
            assetCache.addListener(pendingCallback);
        }
        assetCache.enqueue(url, diskStrategy);
    }

    // Hands the DSP weights to the load listener through reflection, only for matching listener classes.
    private void reportDspWeight(BaseAdInfo adInfo) {
        // Missing weights are only logged, and loading goes on.
        if (adInfo.getDspWeight() == null) {
            Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 161), Base64DecryptUtils.decrypt(new byte[]{}, 53));
        } else {
            try {
                // The weights are passed only when the listener's class name contains one of two
                // given strings.
                if (listener.getClass().toString().contains(Base64DecryptUtils.decrypt(new byte[]{}, 240)) ||
                        listener.getClass().toString().contains(Base64DecryptUtils.decrypt(new byte[]{}, 115))) {
                    Class<?> callbackClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 213));
                    Method callbackMethod = callbackClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 164),
                            JSONArray.class);
                    callbackMethod.setAccessible(true);
                    // The weights are passed as the JSONArray argument of the looked-up method,
                    // invoked on the listener itself.
                    callbackMethod.invoke(listener, adInfo.getDspWeight());
                }
            } catch (Exception e) {
                // Any failure here, such as a missing class or method, is logged and does not stop
                // asset caching.
                Logger2.logDebugWithError(HexDecryptUtils.decrypt(new byte[]{}, 196), Base64DecryptUtils.decrypt(new byte[]{}, 98), e);
            }
        }
    }

    /**
     * Holds the ad of the load that created it and is registered with the shared cache to hear
     * about every queued URL.
     */
    public class AssetLoadCallback implements DownloadManager2.ResourceListener {
        private BaseAdInfo adInfo;

        private AssetLoadCallback(BaseAdInfo info) {
            this.adInfo = info;
        }

        /**
         * A URL reported here is matched against the image, video and icon URLs; the matching flag
         * is set and its path read back from the cache. Unrelated URLs only cause a recheck of the
         * flags.
         */
        @Override
        public void onStarted(String url) {
            Logger2.logDebugValues(Base64DecryptUtils.decrypt(new byte[]{}, 69));
            if (adInfo != null) {
                if (TextUtils.equals(url, adInfo.getAssetImageUrl())) {
                    imageReady = true;
                    adInfo.setImgLocalPath(assetCache.getOrFetchPath(url, adInfo.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(url, adInfo.getVideoUrl())) {
                    videoReady = true;
                    InterstitialAdLoader.this.adInfo.setVideoLocalPath(assetCache.getOrFetchPath(url, adInfo.isUseMsaDiskLruCache()));
                } else if (TextUtils.equals(url, InterstitialAdLoader.this.adInfo.getIconUrl())) {
                    iconReady = true;
                    InterstitialAdLoader.this.adInfo.setIconLocalPath(assetCache.getOrFetchPath(url, adInfo.isUseMsaDiskLruCache()));
                }
            }

            completeIfReady();
        }


        /**
         * Logs the URL as an error; if it belongs to this ad, the whole load fails with ERROR_3000
         * and this listener unregisters. URLs of other ads are ignored.
         */
        @Override
        public void onCompleted(String url) {
            String errorInfo = Base64DecryptUtils.decrypt(new byte[]{}, 102) + url;
            Logger2.logErrorText(HexDecryptUtils.decrypt(new byte[]{}, 86), errorInfo);
            if (adInfo != null && (TextUtils.equals(url, adInfo.getAssetImageUrl()) || TextUtils.equals(url, adInfo.getVideoUrl()) || TextUtils.equals(url, adInfo.getIconUrl()))) {
                postLoadFailure(new AdErrorInfo(MimoAdError.ERROR_3000));
                assetCache.removeListener(this);
                pendingCallback = null;
            }
        }
    }

    /**
     * Only the two GH templates and the template accepted by isCdTemplate get a frame; any other
     * template, or an invalid local video path, yields null.
     */
    private Bitmap extractVideoFrame() {
        if (templateType != InterstitialTemplateType.TEMPLATE_GH &&
                templateType != InterstitialTemplateType.TEMPLATE_DEFAULT_GH &&
                !TemplateTypeChecker.isCdTemplate(adInfo)) {
            return null;
        }

        String videoPath = adInfo.getVideoLocalPath();
        if (!VideoFrameUtils.isValidPath(videoPath)) {
            return null;
        }

        Bitmap frame = null;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);

            if (templateType == InterstitialTemplateType.TEMPLATE_GH ||
                    templateType == InterstitialTemplateType.TEMPLATE_DEFAULT_GH) {
                // GH templates take the sync frame nearest the start and blur it.
                frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                frame = BitmapBlur.blur(frame);
                Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 106), HexDecryptUtils.decrypt(new byte[]{}, 195));
            } else {
                // Other templates show the last frame of the video.
                String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                long durationMs;
                try {
                    durationMs = Long.parseLong(durationText);
                } catch (Exception e) {
                    durationMs = 0;
                }
                // Duration is in milliseconds and the time argument in microseconds: 15000 ms
                // becomes 15,000,000. An unreadable duration gives 0, so the first frame is taken.
                frame = retriever.getFrameAtTime(durationMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 171), HexDecryptUtils.decrypt(new byte[]{}, 82));
            }

            // Release is reached only when no exception occurred; any exception is swallowed and
            // the frame found so far, possibly null, is returned.
            retriever.release();
        } catch (Exception e) {
        }

        return frame;
    }
}
