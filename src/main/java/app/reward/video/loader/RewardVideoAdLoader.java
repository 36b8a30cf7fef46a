/*
 * Loads one reward video ad and prepares it for display. loadAd sends the request through
 * AdRequestHandler, and processAdList takes the first returned ad on a background executor.
 * prepareAssets then looks up cached local paths for the asset image, icon, screenshots and video,
 * and queues downloads for any that are missing. Four readiness flags and three screenshot maps
 * are shared between prepareAssets and the inner download listener. Every step that can change a
 * flag calls tryCompleteLoad, which, once all four flags are true, captures a video frame,
 * detaches the listener and reports success on the main thread. showAd builds its launch intent
 * from the stored adInfo, so it depends on a finished load.
 */
package app.reward.video.loader;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.ad.reward.RewardTemplateType;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivity;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivityNew;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app.adcache.AdCacheHolder;
import ads.request.AdLoadCallback;
import app.download.cache.CacheManager;
import app.download.cache.DownloadManager2;
import ads.request.payload.AdPayload;
import ads.request.handler.AdRequestHandler;
import app.util.Logger2;
import app.util.MainThreadRunner;
import app.util.SizeCalculator;
import app.util.ThreadPools;
import ad.error.AdErrorInfo;
import io.streams.VideoFrameUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class RewardVideoAdLoader {

    public Intent intent;
    public RewardTemplateType templateType;
    public BaseAdInfo adInfo;

    /**
     * Each readiness flag becomes true once its resource has a local path or is not needed for
     * this ad. tryCompleteLoad reports success only when all four are true, and loadAd resets them
     * to false before each request.
     */
    public boolean videoReady = false;
    public boolean assetImageReady = false;
    public boolean iconReady = false;
    public boolean screenshotsReady = false;

    /**
     * Maps each screenshot URL that was missing from the cache to whether its download has
     * finished, whether it succeeded or failed. Cached screenshots are never added, so an empty
     * map means nothing is being waited on.
     */
    public final Map<String, Boolean> screenshotStatus = new HashMap<>();
    /**
     * Maps the same missing screenshot URLs to whether their download succeeded. An entry is false
     * both while the download is running and after it has failed.
     */
    public final Map<String, Boolean> pendingScreenshots = new HashMap<>();
    /**
     * Holds the local path of every screenshot that is available, whether it came from the cache
     * or from a finished download. The whole map is handed to adInfo once the screenshot step is
     * settled.
     */
    public final Map<String, String> screenshotLocalPaths = new HashMap<>();

    public DownloadManager2 resourceManager;
    public RewardVideoAd.RewardVideoLoadListener loadListener;
    /**
     * Created lazily by startDownload and set back to null when loading finishes or fails. A null
     * value means no listener is registered on resourceManager.
     */
    public ResourceDownloadCallback downloadCallback;

    public RewardVideoAdLoader() {
        resourceManager = CacheManager.getInstance();
    }

    /**
     * Runs on the executor thread started by processAdList, after templateType has been set. For
     * each of the four resource groups it either marks the group ready right away or queues a
     * download, leaving the flag false until the listener reports back.
     */
    public final void prepareAssets(BaseAdInfo baseAdInfo) {
        this.adInfo = baseAdInfo;

        String assetImageUrl = baseAdInfo.getAssetImageUrl();
        if (!TextUtils.isEmpty(assetImageUrl)) {
            // An empty path is treated as not cached: the download is queued and assetImageReady
            // stays false. A non-empty path is stored on adInfo at once.
            String localImagePath = resourceManager.getOrFetchPath(assetImageUrl, baseAdInfo.isUseMsaDiskLruCache());
            if (TextUtils.isEmpty(localImagePath)) {
                String decryptedLog = HexDecryptUtils.decrypt(new byte[]{}, 227);
                Object[] decryptedParams = new Object[]{};
                Logger2.logDebugArgs(decryptedLog, decryptedParams);
                startDownload(assetImageUrl, baseAdInfo.isUseMsaDiskLruCache());
            } else {
                String decryptedLog = Base64DecryptUtils.decrypt(new byte[]{}, 154);
                Object[] decryptedParams = new Object[]{};
                Logger2.logDebugArgs(decryptedLog, decryptedParams);
                baseAdInfo.setImgLocalPath(localImagePath);
                assetImageReady = true;
            }
        } else {
            assetImageReady = true;
        }

        // The icon is fetched unless the template key is unknown and the template type does not
        // need the app icon. templateType is read only when the key is unknown, because the ||
        // operator stops evaluating early.
        if (!SizeCalculator.isUnknownKey(this.adInfo.getTemplateType()) || this.templateType.isNeedDownloadAppIconResource()) {
            String iconUrl = baseAdInfo.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                String localIconPath = resourceManager.getOrFetchPath(iconUrl, baseAdInfo.isUseMsaDiskLruCache());
                if (TextUtils.isEmpty(localIconPath)) {
                    String decryptedLog = HexDecryptUtils.decrypt(new byte[]{}, 81);
                    Object[] decryptedParams = new Object[]{};
                    Logger2.logDebugArgs(decryptedLog, decryptedParams);
                    startDownload(iconUrl, baseAdInfo.isUseMsaDiskLruCache());
                } else {
                    String decryptedLog = Base64DecryptUtils.decrypt(new byte[]{}, 201);
                    Object[] decryptedParams = new Object[]{};
                    Logger2.logDebugArgs(decryptedLog, decryptedParams);
                    baseAdInfo.setIconLocalPath(localIconPath);
                    iconReady = true;
                }
            } else {
                iconReady = true;
            }
        } else {
            iconReady = true;
        }

        // Screenshots are handled only for unknown-key templates of the TEMPLATE_6 family. The
        // three maps are cleared first so that entries left over from an earlier load cannot count
        // toward this one.
        if (SizeCalculator.isUnknownKey(this.adInfo.getTemplateType()) && (this.templateType == RewardTemplateType.TEMPLATE_6 || this.templateType == RewardTemplateType.TEMPLATE_6_HORIZONTAL)) {
            pendingScreenshots.clear();
            screenshotStatus.clear();
            screenshotLocalPaths.clear();
            for (String screenshotUrl : baseAdInfo.getAppScreenshotUrls()) {
                // Empty URLs are skipped. A list made only of empty URLs therefore leaves
                // screenshotStatus empty, and the screenshots count as ready.
                if (TextUtils.isEmpty(screenshotUrl)) continue;
                String localScreenshotPath = resourceManager.getOrFetchPath(screenshotUrl, baseAdInfo.isUseMsaDiskLruCache());
                if (!TextUtils.isEmpty(localScreenshotPath)) {
                    String decryptedLog = HexDecryptUtils.decrypt(new byte[]{}, 3);
                    Object[] decryptedParams = new Object[]{};
                    Logger2.logDebugArgs(decryptedLog, decryptedParams);
                    screenshotLocalPaths.put(screenshotUrl, localScreenshotPath);
                } else {
                    pendingScreenshots.put(screenshotUrl, false);
                    screenshotStatus.put(screenshotUrl, false);
                    String decryptedLog = Base64DecryptUtils.decrypt(new byte[]{}, 247);
                    Object[] decryptedParams = new Object[]{};
                    Logger2.logDebugArgs(decryptedLog, decryptedParams);
                    startDownload(screenshotUrl, baseAdInfo.isUseMsaDiskLruCache());
                }
            }
            // Example: with three URLs, two cached and one queued, screenshotStatus holds a single
            // false entry, so screenshotsReady stays false until the listener reports that
            // download. If all three are cached, the map is empty and the screenshots are ready at
            // once.
            if (allScreenshotsReady()) {
                baseAdInfo.setAppScreenshotsLocalPath(screenshotLocalPaths);
                screenshotsReady = true;
            }
        } else {
            screenshotsReady = true;
        }

        if (baseAdInfo.isVideoAd()) {
            String videoUrl = baseAdInfo.getVideoUrl();
            String videoPath = resourceManager.getOrFetchPath(videoUrl, baseAdInfo.isUseMsaDiskLruCache());
            if (TextUtils.isEmpty(videoPath)) {
                String decryptedLog = Base64DecryptUtils.decrypt(new byte[]{}, 57);
                Object[] decryptedParams = new Object[]{};
                Logger2.logDebugArgs(decryptedLog, decryptedParams);
                startDownload(videoUrl, baseAdInfo.isUseMsaDiskLruCache());
            } else {
                String decryptedLog = HexDecryptUtils.decrypt(new byte[]{}, 51);
                Object[] decryptedParams = new Object[]{};
                Logger2.logDebugArgs(decryptedLog, decryptedParams);
                baseAdInfo.setVideoLocalPath(videoPath);
                videoReady = true;
            }
        } else {
            videoReady = true;
        }

        // If every resource was already cached, this call completes the load immediately, without
        // waiting for any download event.
        tryCompleteLoad();
    }

    /**
     * Only one listener is registered per load cycle. Later calls reuse it and only enqueue the
     * URL with the given disk-cache choice.
     */
    public final void startDownload(String url, boolean useDiskCache) {
        if (downloadCallback == null) {
            downloadCallback = new ResourceDownloadCallback();
            resourceManager.addListener(downloadCallback);
        }
        resourceManager.enqueue(url, useDiskCache);
    }

    // Hands the DSP weights to the load listener through reflection when its class matches.
    public final void sendDspWeight(BaseAdInfo adInfo) {
        // Ads that carry no DSP weights are logged and skipped.
        if (adInfo.getDspWeight() == null) {
            String msg = Base64DecryptUtils.decrypt(new byte[]{}, 162);
            String tag = HexDecryptUtils.decrypt(new byte[]{}, 228);
            Logger2.logDebug(msg, tag);
            return;
        }
        try {
            // The listener's class description must contain a fixed substring. For any other
            // listener class, the method returns without doing anything.
            String listenerClassName = loadListener.getClass().toString();
            if (!listenerClassName.contains(HexDecryptUtils.decrypt(new byte[]{}, 242))) {
                return;
            }
            String className = Base64DecryptUtils.decrypt(new byte[]{}, 31);
            Class<?> loadedClass = Class.forName(className);
            String methodName = Base64DecryptUtils.decrypt(new byte[]{}, 90);
            // Looks up a method that takes a JSONArray and invokes it on the listener with the
            // weights. Any failure in the reflection lookup or the call is caught and logged, so
            // loading carries on.
            Method sendWeightMethod = loadedClass.getMethod(methodName, JSONArray.class);
            sendWeightMethod.setAccessible(true);
            sendWeightMethod.invoke(loadListener, adInfo.getDspWeight());
        } catch (Exception e) {
            String msg = HexDecryptUtils.decrypt(new byte[]{}, 176);
            String tag = HexDecryptUtils.decrypt(new byte[]{}, 115);
            Logger2.logDebugWithError(msg, tag, e);
        }
    }

    // Grabs the frame at the end of the downloaded video.
    public final Bitmap extractVideoFrame() {
        Bitmap frame = null;
        String videoPath = adInfo.getVideoLocalPath();
        // Returns null without touching MediaMetadataRetriever when the local video path is not a
        // valid file.
        boolean isValidFile = VideoFrameUtils.isValidPath(videoPath);
        if (!isValidFile) {
            return frame;
        }
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);
            // Key 9 is MediaMetadataRetriever.METADATA_KEY_DURATION, which gives the length in
            // milliseconds as a string.
            String retrieverMetadata = retriever.extractMetadata(9);
            long duration = 0L;
            try {
                // A missing or unparsable duration leaves the value at 0, so the frame is taken
                // from the start of the video.
                duration = Long.parseLong(retrieverMetadata);
            } catch (Exception ignore) {
            }
            // getFrameAtTime expects microseconds. For example, a duration of "15000" ms becomes
            // 15,000,000 µs. Option 2 is OPTION_CLOSEST_SYNC, which picks the sync frame nearest
            // that time.
            long durationUs = duration * 1000L;
            frame = retriever.getFrameAtTime(durationUs, 2);
            String msg = Base64DecryptUtils.decrypt(new byte[]{}, 96);
            String tag = Base64DecryptUtils.decrypt(new byte[]{}, 164);
            Logger2.logDebug(msg, tag);
            retriever.release();
        } catch (Exception ignore) {
        }
        // Returns null if setting the data source or grabbing the frame throws.
        return frame;
    }

    /**
     * Used from the request callback and from download events, which may arrive off the main
     * thread, so listener callbacks are always posted to the main thread.
     */
    public final void postLoadFailed(AdErrorInfo errorInfo) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                notifyLoadFailed(errorInfo);
            }
        };
        MainThreadRunner.runOnMainThread(task);
    }

    /**
     * Logs the error code and message, then forwards both to the load listener if one is set.
     */
    public final void notifyLoadFailed(AdErrorInfo errorInfo) {
        String prefix = HexDecryptUtils.decrypt(new byte[]{}, 21);
        String codePart = errorInfo.getErrorCode() + "";
        String msgPart = Base64DecryptUtils.decrypt(new byte[]{}, 70) + errorInfo.getErrorMsg();
        String logMessage = prefix + codePart + msgPart;
        String logTag = HexDecryptUtils.decrypt(new byte[]{}, 199);
        Logger2.logErrorText(logTag, logMessage);
        if (loadListener != null) {
            loadListener.onAdLoadFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
        }
    }

    public final void postNotifyLoadSuccess() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                notifyLoadSuccess();
            }
        };
        MainThreadRunner.runOnMainThread(task);
    }

    public final void notifyLoadSuccess() {
        String decryptedLog = HexDecryptUtils.decrypt(new byte[]{}, 125);
        String decryptedMsg = Base64DecryptUtils.decrypt(new byte[]{}, 30);
        Logger2.logDebug(decryptedLog, decryptedMsg);
        if (loadListener != null) {
            loadListener.onAdLoadSuccess();
        }
    }

    /**
     * Unknown-key templates open RewardVideoAdActivityNew, and all others open
     * RewardVideoAdActivity. The ad id goes into the intent as a long extra under a fixed key.
     */
    public final void createLaunchIntent(Activity launchActivity) {
        boolean isSpecial = SizeCalculator.isUnknownKey(adInfo.getTemplateType());
        Class<?> targetClass;
        if (isSpecial) {
            targetClass = RewardVideoAdActivityNew.class;
        } else {
            targetClass = RewardVideoAdActivity.class;
        }
        intent = new Intent(launchActivity, targetClass);
        long adId = adInfo.getId();
        String key = Base64DecryptUtils.decrypt(new byte[]{}, 192);
        intent.putExtra(key, adId);
    }

    /**
     * Resets the four readiness flags before the request is sent. The screenshot maps are cleared
     * later, in prepareAssets. The request carries version 1, the ad unit id as its label and "0"
     * as its ad id.
     */
    public void loadAd(String adUnitId, RewardVideoAd.RewardVideoLoadListener listener) {
        this.loadListener = listener;
        assetImageReady = false;
        videoReady = false;
        iconReady = false;
        screenshotsReady = false;
        AdPayload payload = new AdPayload();
        payload.version = 1;
        payload.label = adUnitId;
        payload.adId = String.valueOf(0);
        payload.target = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> adInfos) {
                processAdList(adInfos);
            }

            @Override
            public void onRequestFailed(AdErrorInfo error) {
                postLoadFailed(error);
            }
        };
        AdRequestHandler.getInstance().handleRequest(payload);
    }

    /**
     * Moves the work onto ThreadPools.scheduledExecutor so that cache lookups and asset
     * preparation do not run on the callback's thread. Only the first ad in the list is used, and
     * a null or empty list fails the load with ERROR_2001.
     */
    public final void processAdList(final List<BaseAdInfo> adInfos) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                BaseAdInfo adInfo;
                if (adInfos != null && adInfos.size() > 0) {
                    adInfo = adInfos.get(0);
                } else {
                    adInfo = null;
                }
                if (adInfo == null) {
                    postLoadFailed(new AdErrorInfo(MimoAdError.ERROR_2001));
                    return;
                }
                if (loadListener != null) {
                    String logMsg = HexDecryptUtils.decrypt(new byte[]{}, 41);
                    String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 204);
                    Logger2.logDebug(logMsg, logTag);
                    loadListener.onAdRequestSuccess();
                }
                // templateType has to be assigned before prepareAssets runs, because its icon and
                // screenshot conditions read it.
                templateType = RewardTemplateType.typeOf(adInfo);
                // The ad is cached by its id before its assets are prepared. showAd stores it
                // again later, once the launch activity has been set on it.
                AdCacheHolder.put(adInfo.getId(), adInfo);
                sendDspWeight(adInfo);
                prepareAssets(adInfo);
            }
        };
        ThreadPools.scheduledExecutor.submit(task);
    }

    /**
     * Needs both a loaded adInfo and a non-null activity. The interaction listener is registered
     * under the ad id only when it differs from the one already stored. Any exception thrown while
     * launching is logged rather than passed to the caller.
     */
    public void showAd(Activity launchActivity, RewardVideoAd.RewardVideoInteractionListener interactionListener) {
        try {
            if (adInfo != null && launchActivity != null) {
                String msg = Base64DecryptUtils.decrypt(new byte[]{}, 67);
                String tag = HexDecryptUtils.decrypt(new byte[]{}, 83);
                Logger2.logDebug(msg, tag);
                adInfo.setLaunchActivity(launchActivity);
                AdCacheHolder.put(adInfo.getId(), adInfo);
                createLaunchIntent(launchActivity);
                if (RewardAdRegistry.getInstance().getListener(adInfo.getId()) != interactionListener) {
                    RewardAdRegistry.getInstance().setListener(adInfo.getId(), interactionListener);
                }
                launchActivity.startActivity(intent);
            } else {
                String tag = Base64DecryptUtils.decrypt(new byte[]{}, 177);
                // Logs which of the two required values, adInfo or the activity, is null.
                Logger2.logErrorText(tag, Base64DecryptUtils.decrypt(new byte[]{}, 25) + (adInfo == null) + HexDecryptUtils.decrypt(new byte[]{}, 3) + (launchActivity == null));
            }
        } catch (Exception showError) {
            String tag = Base64DecryptUtils.decrypt(new byte[]{}, 63);
            String msg = Base64DecryptUtils.decrypt(new byte[]{}, 52);
            Logger2.logError(tag, msg, showError);
        }
    }

    /**
     * Does nothing before an ad has been received, because cancellation is keyed by the ad id.
     */
    public void cancelLoad() {
        if (adInfo != null) {
            RewardAdRegistry.getInstance().cancel(adInfo.getId());
        }
    }

    /**
     * Can be called many times and acts only once all four flags are true. It then stores the
     * frame, which may be null, in the registry, detaches the download listener so later events
     * are ignored, and posts success.
     */
    public final void tryCompleteLoad() {
        if (assetImageReady && videoReady && iconReady && screenshotsReady) {
            Bitmap frame = extractVideoFrame();
            RewardAdRegistry.getInstance().putBitmap(adInfo.getId(), frame);
            if (downloadCallback != null) {
                resourceManager.removeListener(downloadCallback);
                downloadCallback = null;
            }
            postNotifyLoadSuccess();
        }
    }

    // False while any screenshot download has not finished yet.
    public final boolean allScreenshotsReady() {
        // An empty map means no screenshot download was queued, so the screenshots count as ready.
        if (screenshotStatus.isEmpty()) {
            return true;
        }
        for (Map.Entry<String, Boolean> entry : screenshotStatus.entrySet()) {
            Boolean ready = entry.getValue();
            // Null values count as finished. Only an explicit false means a download is still in
            // progress.
            if (ready != null && !ready) {
                return false;
            }
        }
        return true;
    }

    // True when nothing is pending or at least one screenshot downloaded successfully.
    public final boolean hasReadyPending() {
        // Example: if two screenshots were queued and one succeeded while the other failed, this
        // returns true. If both failed, it returns false.
        if (pendingScreenshots.isEmpty()) {
            return true;
        }
        for (Map.Entry<String, Boolean> entry : pendingScreenshots.entrySet()) {
            Boolean ready = entry.getValue();
            if (ready != null && ready) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads and writes the outer loader's flags, maps and adInfo directly. It stays registered on
     * resourceManager until the load completes or fails.
     */
    public class ResourceDownloadCallback implements DownloadManager2.ResourceListener {

        // Called when a resource has been downloaded.
        @Override
        public void onStarted(String resourceUrl) {
            Logger2.logDebugArgs(HexDecryptUtils.decrypt(new byte[]{}, 60), new Object[]{});
            // URLs are matched in a fixed order: asset image, icon, video, then screenshots. The
            // first match wins, so a URL shared by the image and the icon only sets
            // assetImageReady.
            if (adInfo != null) {
                if (TextUtils.equals(resourceUrl, adInfo.getAssetImageUrl())) {
                    assetImageReady = true;
                    String localPath = resourceManager.getOrFetchPath(resourceUrl, adInfo.isUseMsaDiskLruCache());
                    adInfo.setImgLocalPath(localPath);
                } else if (TextUtils.equals(resourceUrl, adInfo.getIconUrl())) {
                    iconReady = true;
                    String localPath = resourceManager.getOrFetchPath(resourceUrl, adInfo.isUseMsaDiskLruCache());
                    adInfo.setIconLocalPath(localPath);
                } else if (TextUtils.equals(resourceUrl, adInfo.getVideoUrl())) {
                    videoReady = true;
                    String localPath = resourceManager.getOrFetchPath(resourceUrl, adInfo.isUseMsaDiskLruCache());
                    adInfo.setVideoLocalPath(localPath);
                } else if (screenshotStatus.containsKey(resourceUrl)) {
                    screenshotStatus.put(resourceUrl, true);
                    pendingScreenshots.put(resourceUrl, true);
                    String localPath = resourceManager.getOrFetchPath(resourceUrl, adInfo.isUseMsaDiskLruCache());
                    screenshotLocalPaths.put(resourceUrl, localPath);
                    if (allScreenshotsReady()) {
                        screenshotsReady = true;
                        adInfo.setAppScreenshotsLocalPath(screenshotLocalPaths);
                    }
                }
            }
            // Runs for every event, including URLs this ad does not use. This is harmless, because
            // the method only acts when all four flags are true.
            tryCompleteLoad();
        }

        // Called when a resource failed to download.
        @Override
        public void onCompleted(String resourceUrl) {
            String completedMsg = Base64DecryptUtils.decrypt(new byte[]{}, 110) + resourceUrl;
            String tag = Base64DecryptUtils.decrypt(new byte[]{}, 220);
            Logger2.logErrorText(tag, completedMsg);
            if (adInfo != null) {
                if (TextUtils.equals(resourceUrl, adInfo.getAssetImageUrl())) {
                    assetImageReady = false;
                } else if (TextUtils.equals(resourceUrl, adInfo.getIconUrl())) {
                    iconReady = false;
                } else if (TextUtils.equals(resourceUrl, adInfo.getVideoUrl())) {
                    videoReady = false;
                } else if (screenshotStatus.containsKey(resourceUrl)) {
                    // The entry is marked finished in screenshotStatus but unsuccessful in
                    // pendingScreenshots. A failed screenshot therefore still counts toward
                    // allScreenshotsReady.
                    screenshotStatus.put(resourceUrl, true);
                    pendingScreenshots.put(resourceUrl, false);
                    if (allScreenshotsReady()) {
                        // Example: if two screenshots were queued, one succeeded earlier and this
                        // one failed, every entry is now finished and one succeeded, so
                        // screenshotsReady becomes true and loading continues with only the
                        // available paths.
                        screenshotsReady = hasReadyPending();
                    }
                    if (screenshotsReady) {
                        adInfo.setAppScreenshotsLocalPath(screenshotLocalPaths);
                        tryCompleteLoad();
                    }
                }
            }
            // A failed image, video or icon always fails the load. A failed screenshot fails it
            // only after all screenshots have finished without any success. In either case, the
            // listener is then detached so that later events are ignored.
            if (adInfo != null && (TextUtils.equals(resourceUrl, adInfo.getAssetImageUrl()) || TextUtils.equals(resourceUrl, adInfo.getVideoUrl()) || TextUtils.equals(resourceUrl, adInfo.getIconUrl()) || (screenshotStatus.containsKey(resourceUrl) && allScreenshotsReady() && !screenshotsReady))) {
                postLoadFailed(new AdErrorInfo(MimoAdError.ERROR_3000));
                resourceManager.removeListener(this);
                downloadCallback = null;
            }
        }
    }
}
