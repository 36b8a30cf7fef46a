/*
 * Loads one banner ad, waits until its image is in the local cache, then draws it into a caller's
 * container and keeps replacing it on a timer. loadBanner sends a request whose result
 * handleAdsLoaded takes on a background executor; the first ad gets its image cached and becomes
 * adInfo before the load listener hears of success on the main thread. showBanner then draws
 * adInfo with one of two controllers, chosen by template type. Each onAdShow sets or updates
 * loopCount and refreshDelay and posts RefreshRunnable, which fetches a replacement ad and renders
 * it through renderAd. Pausing and resuming the host activity stop and restart that timer, and
 * destroying it tears everything down.
 */
package ad.banner.view2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import ads.request.AdLoadCallback;
import app.ads.sdk.internal.core.banner.view.DownloadState;
import app.download.cache.CacheManager;
import app.download.cache.DownloadManager2;
import ads.request.payload.AdPayload;
import ads.request.handler.AdRequestHandler;
import ad.tracking.MonitorAdTracker;
import app.util.AppContext;
import app.util.Logger2;
import app.util.MainThreadRunner;
import app.util.SizeCalculator;
import app.util.ThreadPools;
import app.util.ViewUtils;
import ad.error.AdErrorInfo;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

/**
 * Nearly all state is public and shared between the outer methods and the inner listener classes.
 * Work runs on the request callback, a background executor and the main handler, with no locking.
 */
public class BannerAdLoader {

    /**
     * The one tracker is handed to both controllers in the constructor, so both report through the
     * same instance.
     */
    public MonitorAdTracker<BaseAdInfo> adCache;

    /**
     * A single instance is kept so that removeCallbacks and postDelayed always refer to the same
     * Runnable and can cancel earlier posts.
     */
    public BannerAdLoader.RefreshRunnable refreshTask;

    public BannerAd.BannerLoadListener loadListener;

    public Activity activity;

    /**
     * Held only while a first-load image download is pending, so destroy can detach it; it is
     * cleared once that download reports either outcome.
     */
    public BannerAdLoader.ImageReadyCallback pendingImageCallback;

    public String posId;

    /**
     * The BannerAd enables automatic refreshing of the ad at intervals specified by the server.
     * The below values refresh ad, while loop count and refresh interval are update after the BANNER AD
     * is displayed.(onAdShow);
     * Refresh the ad for a maximum of loopCount iterations,
     * with each refresh initiated after a refreshDelay of unit is millisecond.
     */
    public long refreshDelay;

    /**
     * Remaining number of timed refreshes; RefreshRunnable lowers it by one per request, and at
     * zero or below no further refresh is posted.
     */
    public int loopCount;

    /**
     * Draws ads whose template type is not matched by SizeCalculator.isSpecialKey; templateLoader
     * draws the matched ones, and each branch below makes the same choice.
     */
    public BannerAdController defaultLoader;

    public DownloadState templateLoader;

    public ViewGroup container;

    public DownloadManager2 imageCache;

    public Handler mainHandler;

    public BaseAdInfo adInfo;

    public BannerAdLoader.InteractionDelegate interactionDelegate;

    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    /**
     * The ad most recently passed to renderAd; onRenderSuccess promotes it to adInfo, and later
     * onAdShow calls read its refresh interval.
     */
    public BaseAdInfo currentAd;

    /**
     * Only the first onAdShow reads the loop count; later shows update only the delay.
     */
    public boolean firstShow = true;

    /**
     * Set on the first registerLifecycle call and never cleared in this class, so the callbacks
     * are registered at most once per loader.
     */
    public boolean lifecycleRegistered = false;

    /**
     * Cleared on pause of the host activity and set again on resume; RefreshRunnable reposts
     * itself only while it is true.
     */
    public boolean refreshEnabled = true;

    /**
     * Builds both controllers around a shared tracker and takes the app-wide image cache and
     * main-thread handler from AppContext.
     */
    public BannerAdLoader() {
        Context context = AppContext.getContext();
        adCache = new MonitorAdTracker<>(context, HexDecryptUtils
                .decrypt(new byte[]{}, 133));
        defaultLoader = new BannerAdController(context, adCache);
        templateLoader = new DownloadState(context, adCache);
        imageCache = CacheManager.getInstance();
        mainHandler = AppContext.getMainHandler();
        refreshTask = new BannerAdLoader.RefreshRunnable();
    }

    /**
     * Release order: both controllers, the lifecycle callbacks, any queued refresh, then a pending
     * first-load image listener. It is also called from onActivityDestroyed of the host activity.
     */
    public void destroy() {
        defaultLoader.release();
        templateLoader.destroy();
        unregisterLifecycle();
        mainHandler.removeCallbacks(refreshTask);
        if (pendingImageCallback != null) {
            imageCache.removeListener(pendingImageCallback);
            pendingImageCallback = null;
        }
    }

    /**
     * Refresh path: renders the ad once its image has a local path, either at once from the cache
     * or after the cache signals the matching URL.
     */
    public final void downloadAndRenderImage(BaseAdInfo adInfo) {
        String imgUrl = adInfo.getAssetImageUrl();
        String orFetchPath = imageCache.getOrFetchPath(imgUrl, adInfo.isUseMsaDiskLruCache());
        if (!TextUtils.isEmpty(orFetchPath)) {
            // If the image is already cached, set local path and render ad
            Logger2.logDebugArgs(Base64DecryptUtils
                    .decrypt(new byte[]{}, 112));

            adInfo.setImgLocalPath(orFetchPath);
            renderAd(adInfo);
        } else {
            Logger2.logDebugArgs(HexDecryptUtils
                    .decrypt(new byte[]{}, 172));
            // The listener is matched by URL, because the cache may call it for other downloads
            // too.
            imageCache.addListener(new DownloadManager2.ResourceListener() {
                @Override
                public void onStarted(String url) {
                    // On onStarted for this URL the path is looked up again and the ad drawn, then
                    // the listener detaches itself so it does not render twice.
                    if (TextUtils.equals(imgUrl, url)) {
                        String or = imageCache.getOrFetchPath(url, adInfo.isUseMsaDiskLruCache());
                        adInfo.setImgLocalPath(or);
                        renderAd(adInfo);
                        imageCache.removeListener(this);
                    }
                }

                @Override
                public void onCompleted(String url) {
                    Logger2.logDebugArgs(
                            Base64DecryptUtils.decrypt(new byte[]{}, 228));
                    // onCompleted for this URL only detaches the listener without rendering, and
                    // no error is reported on this refresh path.
                    if (TextUtils.equals(imgUrl, url)) {
                        imageCache.removeListener(this);
                    }
                }
            });
            // Enqueued after the listener is added, so a callback for this URL cannot arrive
            // before anyone is listening.
            imageCache.enqueue(imgUrl, adInfo.isUseMsaDiskLruCache());
        }
    }

    /**
     * Picks the controller's container by the current adInfo template type; a refresh only
     * proceeds when isViewVisible passes for that view with a threshold of 0.2.
     */
    public final boolean isExposureEnough() {
        View view;
        if (SizeCalculator.isSpecialKey(adInfo.getTemplateType())) {
            view = templateLoader.container;
        } else {
            view = defaultLoader.getContainer();
        }

        return ViewUtils.isViewVisible(view, 0.2f);
    }

    /**
     * Moves the failure report to the main thread, since it can be raised from the request
     * callback, the background executor or the image cache.
     */
    public final void postLoadError(AdErrorInfo errorInfo) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifyLoadFailed(errorInfo);
            }
        });
    }

    /**
     * Records the ad as currentAd before drawing it, so onRenderSuccess can promote it. The
     * controller is chosen by the template type of the field adInfo, the ad already shown, not of
     * the argument, so a refreshed ad goes to the same controller that drew the banner.
     */
    public final void renderAd(BaseAdInfo adInfo) {
        Logger2.logDebug(Base64DecryptUtils
                .decrypt(new byte[]{}, 226)
                , HexDecryptUtils.decrypt(new byte[]{}, 142));
        currentAd = adInfo;
        if (SizeCalculator.isSpecialKey(this.adInfo.getTemplateType())) {
            templateLoader.showAd(adInfo);
        } else {
            defaultLoader.showAd(adInfo);
        }
    }

    /**
     * Loads a banner ad from the server.
     * <p/>
     * This method triggers a request to the server to fetch a banner ad associated with the specified `posId`.
     * The fetched ad is then passed to the provided `BannerLoadListener` for further handling.
     *
     * @param posId         The ad position ID used to fetch the banner ad from the server.
     * @param loadListener A listener to handle the loaded ad.
     */
    public void loadBanner(String posId, BannerAd.BannerLoadListener loadListener) {
        Logger2.logDebug(Base64DecryptUtils
                .decrypt(new byte[]{}, 126)
                , HexDecryptUtils.decrypt(new byte[]{}, 103));

        this.loadListener = loadListener;
        this.posId = posId;

        // First-load request: version 1, the position as label and an ad id of "0"; its callback
        // leads to handleAdsLoaded or postLoadError.
        AdPayload payload = new AdPayload();
        payload.version = 1;
        payload.label = this.posId;
        payload.adId = String.valueOf(0);
        payload.target = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> ads) {
                handleAdsLoaded(ads);
            }

            @Override
            public void onRequestFailed(AdErrorInfo errorInfo) {
                postLoadError(errorInfo);
            }
        };

        AdRequestHandler.getInstance().handleRequest(payload);
    }

    /**
     * Fetches banner ads from the server and redraw the old view for ads refreshing.
     */
    public final void requestBannerAds() {
        // Unlike loadBanner, the request leaves adId unset, and failures are only logged, so the
        // shown banner stays unchanged and the loop count is not restored.
        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 72)
                , HexDecryptUtils.decrypt(new byte[]{}, 68));

        AdPayload payload = new AdPayload();
        payload.version = 1;
        payload.label = posId;
        payload.target = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(final List<BaseAdInfo> ads) {
                // Image lookup and rendering are moved to the background executor, away from the
                // request callback's thread.
                ThreadPools.scheduledExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        if (ads == null || ads.size() == 0) {
                            Logger2.logDebug(HexDecryptUtils.
                                            decrypt(new byte[]{}, 124)
                                    , Base64DecryptUtils.
                                            decrypt(new byte[]{}, 156));
                        } else {
                            // Only the first returned ad is used; an empty or null list just logs
                            // and skips this refresh.
                            BaseAdInfo adInfo = ads.get(0);
                            downloadAndRenderImage(adInfo); // render banner ad after download image.
                        }
                    }
                });

            }

            @Override
            public void onRequestFailed(AdErrorInfo errorInfo) {
                Logger2.logDebugArgs(HexDecryptUtils
                        .decrypt(new byte[]{}, 80));
            }
        };

        AdRequestHandler.getInstance().handleRequest(payload);
    }

    /**
     * Notifies the listener that ad loading has succeeded.
     *
     * @param adResponse info retuning from server after requesting ads.
     */
    public final void notifyLoadSuccess(BaseAdInfo adResponse) {
        // adInfo is set on the calling thread before the main-thread post, so it is already in
        // place when the listener is told of success and calls showBanner.
        adInfo = adResponse;
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the post runs; a null listener means nobody is told.
                if (loadListener != null) {
                    loadListener.onBannerAdLoadSuccess();
                }
            }
        });
    }

    /**
     * Passes the DSP weight information of the ad to the load listener.
     * <p/>
     * If the DSP weight is not available, it logs a message and returns.
     * Otherwise, if the listener's class name matches, a method taking a `JSONArray` is looked up
     * by reflection and invoked on the listener with the DSP weight information as an argument.
     *
     * @param adResponse The `BaseAdInfo` object containing the DSP weight information.
     */
    public final void applyDspWeight(BaseAdInfo adResponse) {
        // Check if DSP weight information is available
        if (adResponse.getDspWeight() == null) {
            // Log a message if DSP weight is null
            Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 178)
                    , HexDecryptUtils.decrypt(new byte[]{}, 36));
            return;
        }

        // Every failure inside the block, including a null loadListener, a missing class or
        // method, or an exception from the invoked method, is caught and only logged. The method
        // is looked up on the class named by the string but invoked on loadListener, so nothing is
        // called unless the listener's class name contains the expected text.
        try {
            // Only continue for a matching listener class
            if (loadListener.getClass().toString().contains(HexDecryptUtils.decrypt(new byte[]{}, 142))) {
                // Get the Class object declaring the method
                Class<?> targetClass = Class
                        .forName(HexDecryptUtils.decrypt(new byte[]{}, 197));
                // Get the java.lang.reflect.Method object for the specific method
                Method method = targetClass
                        .getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 41), JSONArray.class);
                // Ensure accessibility to the method
                method.setAccessible(true);
                // Invoke the method with the DSP weight information
                method.invoke(loadListener, adResponse.getDspWeight());
            }
        } catch (Exception e) {
            // Log any exceptions that occurred during reflection
            Logger2.logDebugWithError(Base64DecryptUtils.decrypt(new byte[]{}, 179)
                    , Base64DecryptUtils
                            .decrypt(new byte[]{}, 12), e);
        }
    }

    /**
     * First-load path: success is reported only after the image has a local path. A cache hit
     * reports it at once, otherwise an ImageReadyCallback waits for the download.
     */
    public final void downloadAndNotifyImage(BaseAdInfo adResponse) {
        String imgUrl = adResponse.getAssetImageUrl();

        // Try to get the local path from the cache
        String localPath = imageCache.getOrFetchPath(imgUrl, adResponse.isUseMsaDiskLruCache());

        if (!TextUtils.isEmpty(localPath)) {
            Logger2.logDebugArgs(Base64DecryptUtils
                    .decrypt(new byte[]{}, 54));

            // Image exists in cache, set local path and notify success
            adResponse.setImgLocalPath(localPath);
            notifyLoadSuccess(adResponse);
        } else {
            Logger2.logDebugArgs(Base64DecryptUtils
                    .decrypt(new byte[]{}, 9));

            // Image not in cache, add a listener to handle download completion
            ImageReadyCallback imageReadyCallback = new ImageReadyCallback(adResponse);
            // Kept in a field so destroy can remove this listener if the loader goes away before
            // the download reports back.
            pendingImageCallback = imageReadyCallback;
            imageCache.addListener(imageReadyCallback);

            // Start the download process
            imageCache.enqueue(imgUrl, adResponse.isUseMsaDiskLruCache());
        }
    }

    /**
     * Needs activity to be set, which showBanner does first. The flag is set before the
     * application check, so after one call with a null application later calls still return at
     * once.
     */
    public final void registerLifecycle() {
        if (lifecycleRegistered) {
            return;
        }

        lifecycleRegistered = true;

        Application application = AppContext.getApplication();
        if (application == null) {
            Logger2.logErrorText(HexDecryptUtils.decrypt(new byte[]{}, 67), HexDecryptUtils
                    .decrypt(new byte[]{}, 239));
            return;
        }

        // The callbacks compare canonical class names rather than instances, so any activity of
        // the same class triggers them, for example a second copy of that screen.
        final String activityName = activity.getClass().getCanonicalName();
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // Resuming re-enables refresh and posts a new timer; scheduleRefresh itself
                    // skips this while loopCount or refreshDelay is zero, as before the first
                    // show.
                    if (TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                        String log = activityName + Base64DecryptUtils.decrypt(new byte[]{}, 13);
                        Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 18), log);
                        refreshEnabled = true;
                        scheduleRefresh();
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    if (TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                        String log = activityName + Base64DecryptUtils.decrypt(new byte[]{}, 221);
                        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 250), log);
                        // Pausing removes every queued post of refreshTask, so no refresh runs
                        // while the screen is in the background.
                        refreshEnabled = false;
                        mainHandler.removeCallbacks(refreshTask);
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Destroying an activity of the host class releases the whole loader,
                    // including these callbacks.
                    if (TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                        destroy();
                    }
                }
            };
        }

        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Runs on the main thread via postLoadError. It logs the code and message, then forwards both
     * to the listener if there is one.
     */
    public final void notifyLoadFailed(AdErrorInfo errorInfo) {
        String errorMessage = Base64DecryptUtils.decrypt(new byte[]{}, 253)
                + errorInfo.getErrorCode() +
                HexDecryptUtils.decrypt(new byte[]{}, 184)
                + errorInfo.getErrorMsg();
        Logger2.logErrorText(Base64DecryptUtils.decrypt(new byte[]{}, 137), errorMessage);

        // The listener is optional here; without one the failure is only logged.
        if (loadListener != null) {
            loadListener.onAdLoadFailed(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
        }
    }

    /**
     * Requires a successful load first, because adInfo is read for its template type. A null
     * container is only logged; the call still goes on and hands it to the controller.
     */
    public void showBanner(Activity activity, ViewGroup container, float dimension, BannerAd.BannerInteractionListener userListener) {
        if (container == null) {
            Logger2.logErrorText(Base64DecryptUtils.decrypt(new byte[]{}, 131),
                    Base64DecryptUtils.decrypt(new byte[]{}, 2));
        }
        Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 182)
                , HexDecryptUtils.decrypt(new byte[]{}, 1));

        // Keep the target views and wrap the user's listener
        this.activity = activity;
        this.container = container;
        // The user's listener is wrapped so that show and render events also drive the refresh
        // timer and the adInfo and currentAd state.
        this.interactionDelegate = new InteractionDelegate(userListener);

        // Load the banner ad into the container view
        if (SizeCalculator.isSpecialKey(adInfo.getTemplateType())) {
            // The container, dimension and wrapping delegate go unchanged to whichever controller
            // matches the template type.
            templateLoader.load(activity, this.adInfo, this.container, dimension, interactionDelegate);
        } else {
            defaultLoader.load3(activity, this.adInfo, this.container, dimension, interactionDelegate);
        }
        // register app lifecycle.
        registerLifecycle();
    }

    /**
     * Runs the rest on the background executor. A null list, an empty list or a null first element
     * each end in postLoadError with ERROR_2001.
     */
    public final void handleAdsLoaded(final List<BaseAdInfo> ads) {

        ThreadPools.scheduledExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{},
                                73),
                        HexDecryptUtils.decrypt(new byte[]{},
                                150));

                if (ads != null && ads.size() > 0) {
                    BaseAdInfo adInfo = ads.get(0);
                    if (adInfo == null) {
                        postLoadError(new AdErrorInfo(MimoAdError.ERROR_2001));
                    } else {
                        // DSP weights are forwarded before the image download starts, so the
                        // listener receives them ahead of the load success.
                        applyDspWeight(adInfo);
                        downloadAndNotifyImage(adInfo); // notify load success after the image is cached.
                    }
                } else {
                    postLoadError(new AdErrorInfo((MimoAdError.ERROR_2001)));
                }
            }
        });

    }

    /**
     * Removes the callbacks from the application when they exist. lifecycleRegistered stays set,
     * so registerLifecycle on this instance returns early afterward.
     */
    public void unregisterLifecycle() {
        Application application = AppContext.getApplication();
        if (application == null) {
            Logger2.logErrorText(Base64DecryptUtils.decrypt(new byte[]{},
                    180), Base64DecryptUtils.decrypt(new byte[]{}, 3));
            return;
        }

        if (lifecycleCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    /**
     * Posts one timed refresh only when an ad is loaded and both loopCount and refreshDelay are
     * positive. For example, loopCount 0 or refreshDelay 0 leave nothing posted.
     */
    public final void scheduleRefresh() {
        if (adInfo == null || loopCount <= 0 || refreshDelay <= 0) {
            return;
        }

        mainHandler.postDelayed(refreshTask, refreshDelay);
    }

    /**
     * Waits for the first-load image and turns the cache's callbacks for its URL into a load
     * success or a load failure.
     */
    public class ImageReadyCallback implements DownloadManager2.ResourceListener {
        public BaseAdInfo adInfo;

        public ImageReadyCallback(BaseAdInfo adInfo) {
            this.adInfo = adInfo;
        }

        /**
         * onStarted for the ad's URL counts as the image being ready: the path is read from the
         * cache and success reported.
         */
        @Override
        public void onStarted(String imageUrl) {
            Logger2.logDebugArgs(HexDecryptUtils
                    .decrypt(new byte[]{}, 56));

            if (adInfo == null) {
                return;
            }

            if (TextUtils.equals(imageUrl, adInfo.getAssetImageUrl())) {
                // Image download succeeded
                String localPath = imageCache.getOrFetchPath(imageUrl, adInfo.isUseMsaDiskLruCache());

                // Set local path and notify success
                adInfo.setImgLocalPath(localPath);
                notifyLoadSuccess(adInfo);

                // Remove the listener to prevent memory leaks
                imageCache.removeListener(this);

                // Clearing the field means destroy no longer tries to remove a listener that has
                // already detached.
                pendingImageCallback = null;
            }
        }

        @Override
        public void onCompleted(String imageUrl) {
            String message = Base64DecryptUtils.decrypt(new byte[]{}, 191) + imageUrl;
            Logger2.logErrorText(HexDecryptUtils
                    .decrypt(new byte[]{}, 144), message);

            // onCompleted for this URL is reported to the caller as ERROR_3000 through the main
            // thread. Other URLs are only logged and keep the listener attached.
            if (adInfo != null && TextUtils.equals(imageUrl,
                    adInfo.getAssetImageUrl())) {
                postLoadError(new AdErrorInfo(MimoAdError.ERROR_3000));
                imageCache.removeListener(this);
                pendingImageCallback = null;
            }
        }
    }

    /**
     * Forwards each event to the user's listener when there is one, after updating the loader's
     * refresh state.
     */
    public class InteractionDelegate implements BannerAd.BannerInteractionListener {
        public BannerAd.BannerInteractionListener delegate;

        public InteractionDelegate(final BannerAd.BannerInteractionListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onAdClick() {
            Logger2.logDebug(HexDecryptUtils
                    .decrypt(new byte[]{}, 123)
                    , HexDecryptUtils
                            .decrypt(new byte[]{}, 159));

            if (delegate != null) {
                delegate.onAdClick();
            }
        }

        @Override
        public void onAdDismiss() {
            Logger2.logDebug(HexDecryptUtils
                    .decrypt(new byte[]{}, 2)
                    , Base64DecryptUtils
                            .decrypt(new byte[]{}, 55));

            if (delegate != null) {
                delegate.onAdDismiss();
            }
        }

        @Override
        public void onAdShow() {
            Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 200),
                    Base64DecryptUtils.decrypt(new byte[]{}, 145));

            // The user hears of the show before the refresh timer is set up.
            if (delegate != null) {
                delegate.onAdShow();
            }

            // The ad is shown: set up the refresh values and schedule the next refresh.
            if (firstShow) {
                // The first show takes both values from adInfo; later shows take only the interval
                // from currentAd, so the loop budget is read once per loader.
                firstShow = false;
                if (adInfo != null) {
                    loopCount = adInfo.getCirculationMaxTime();   // loop count is only taken from the first shown ad.
                    refreshDelay = adInfo.getRefreshInterval();
                }
            } else {
                // A show before any refresh has currentAd still null and keeps the earlier delay.
                if (currentAd != null) {
                    refreshDelay = currentAd.getRefreshInterval();
                }
            }

            // Every show posts another run. RefreshRunnable removes any other queued copies when
            // it starts, so several posts from shows and reposts collapse into one run.
            scheduleRefresh();
        }

        @Override
        public void onRenderSuccess() {
            Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 37)
                    , HexDecryptUtils.decrypt(new byte[]{}, 181));

            // The rendered ad becomes the current ad
            if (currentAd != null) {
                // After a refreshed ad renders, adInfo points to it, so template choice and later
                // checks use the ad now on screen.
                adInfo = currentAd;
            }

            if (delegate != null) {
                delegate.onRenderSuccess();
            }
        }

        /**
         * Only logs and forwards the failure; the state and timer are unchanged, so a later
         * refresh can still replace the ad.
         */
        @Override
        public void onRenderFail(int errorCode, String errorMessage) {
            // If the ad failed to render, notify the user listener with the error
            String errorMsg = HexDecryptUtils.decrypt(new byte[]{}, 133) + errorCode
                    + HexDecryptUtils.decrypt(new byte[]{}, 203) + errorMessage;
            Logger2.logErrorText(HexDecryptUtils
                    .decrypt(new byte[]{}, 236), errorMsg);
            if (delegate != null) {
                delegate.onRenderFail(errorCode, errorMessage);
            }
        }
    }

    /**
     * One timer tick. With loopCount 3 and refreshDelay 30000, each visible tick requests a new ad
     * and counts 3, 2, 1, 0; at zero the next tick returns without reposting. A tick that fails
     * the visibility check does not count, yet it still reposts while refresh is enabled.
     */
    public class RefreshRunnable implements Runnable {
        @Override
        public void run() {
            try {
                // Any other queued posts of this runnable are dropped, so only the repost below or
                // a later scheduleRefresh sets the next tick.
                mainHandler.removeCallbacks(this);
                if (loopCount <= 0 || refreshDelay <= 0) {
                    return;
                }

                // The request runs asynchronously; loopCount drops when the request is sent,
                // whatever its result.
                if (isExposureEnough()) {
                    Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 19)
                            , Base64DecryptUtils.decrypt(new byte[]{}, 76));

                    requestBannerAds();
                    loopCount--;
                } else {
                    Logger2.logDebug(HexDecryptUtils
                                    .decrypt(new byte[]{}, 161)
                            , HexDecryptUtils.decrypt(new byte[]{}, 208));
                }

                // Reposting depends only on refreshEnabled, so pausing the activity ends the chain
                // until resume calls scheduleRefresh.
                if (refreshEnabled) {
                    mainHandler.postDelayed(refreshTask, refreshDelay);
                }
            } catch (Exception e) {
                // Refresh errors are ignored.
            }
        }
    }
}
