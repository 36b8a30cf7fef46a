/*
 * Turns an ad click into an action: opening an installed app, starting a download, handing an
 * intent URL to a specific app, or opening the landing page. onClick classifies the clicked area
 * and drops disabled clicks, then clickAsync debounces and runs handleClick on a thread pool.
 * handleClick stores the ad in the shared adInfo field, which ReportCallback, ReportListener and
 * clearCachedAction all read later. The two broadcast receivers are registered lazily during
 * handleClick and unregistered either when the matching package is installed or through
 * unregisterReceivers.
 */
package ads.sdk.core.internal.impl.click;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.click.ClickEventType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import app.adcache.AdCacheHolder;
import app.ad.install.AdInstallManager;
import app.ad.install.DownloadHelper;
import app.ad.install.InstallCallback;
import app.ad.install.InstallReceiver;
import app.launcher2.LauncherFactory;
import app.ads.sdk.core.impl.base.TemplateBannerLoader;
import app.ads.install.PopupManager;
import ad.tracking.MonitorAdTracker;
import app.util.AppContext;
import app.util.DirUtils;
import app.util.Logger2;
import app.util.MainThreadRunner;
import app.util.Md5Utils;
import app.util.ThreadPools;
import app.device.id2.DeviceInfo;
import io.streams.StreamUtils;

/**
 * 广告点击处理器
 */
public class AdClickHandler<T extends BaseAdInfo> {

    /**
     * Milliseconds of the last accepted click. It starts at 0, so with a normal wall clock the
     * first click always passes isClickAllowed.
     */
    public long lastClickTime;
    /**
     * Given both to the install receiver and to AdInstallManager.install. It is built with a null
     * delegate, so by default it only logs and tracks.
     */
    public InstallCallback installCallback = new ReportCallback(null);
    public Context context;
    public TemplateBannerLoader loader;
    /**
     * Ad most recently passed to handleClick. Callbacks and receivers read this field rather than
     * an argument, so a later click changes which ad they report on.
     */
    public T adInfo;
    /**
     * Null while not registered; registerInstallReceiver sets it and the unregister methods clear
     * it.
     */
    public InstallReceiver installReceiver;
    public ReportListener packageReceiver;
    public MonitorAdTracker<T> tracker;
    /**
     * Helper returned by the last install request; downloadApp inspects it to avoid starting a
     * second download.
     */
    public DownloadHelper downloadHelper;

    /**
     * A null area skips classification and leaves the ad's click event type as it was. A non-null
     * area is classified first and may stop the click.
     */
    public void onClick(final T info, ClickAreaType clickAreaType) {

        if (info == null) {
            Logger2.logErrorText(Base64DecryptUtils.decrypt(new byte[]{}, 154),
                    HexDecryptUtils.decrypt(new byte[]{}, 102));
            return;
        }

        if (clickAreaType == null) {
            Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 219),
                    Base64DecryptUtils.decrypt(new byte[]{}, 23));
            clickAsync(info);
            return;
        }

        // Check type
        ClickEventType type = ClickEventType.typeOf(clickAreaType, info);
        // A disabled click returns before clickAsync, so it neither runs nor resets the debounce
        // timer.
        if (type == ClickEventType.CLICK_DISABLE) {
            if (info.isAppDownloadAd()) {
                Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 165),
                        Base64DecryptUtils.decrypt(new byte[]{}, 44) + clickAreaType.getDescribe()
                                + Base64DecryptUtils.decrypt(new byte[]{}, 223));
            } else {
                Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 51),
                        Base64DecryptUtils.decrypt(new byte[]{}, 65) + clickAreaType.getDescribe()
                                + Base64DecryptUtils.decrypt(new byte[]{}, 161));
            }
            return;
        }

        // Log by click event type
        switch (type) {
            case CLICK_AUTO_DOWNLOAD:
                Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 191),
                        Base64DecryptUtils.decrypt(new byte[]{}, 165) + clickAreaType.getDescribe()
                                + HexDecryptUtils.decrypt(new byte[]{}, 17));
                break;
            case CLICK_NO_AUTO_DOWNLOAD:
                Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 145),
                        HexDecryptUtils.decrypt(new byte[]{}, 19) + clickAreaType.getDescribe()
                                + HexDecryptUtils.decrypt(new byte[]{}, 119));
                break;
            case DEFAULT:
                if (info.isAppDownloadAd()) {
                    Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 58),
                            HexDecryptUtils.decrypt(new byte[]{}, 196) + clickAreaType.getDescribe()
                                    + HexDecryptUtils.decrypt(new byte[]{}, 180));
                } else {
                    Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 45),
                            Base64DecryptUtils.decrypt(new byte[]{}, 57) + clickAreaType.getDescribe()
                                    + HexDecryptUtils.decrypt(new byte[]{}, 141));
                }
                break;
        }

        // The type is stored on the ad before handling starts, so later code reading the ad sees
        // how it was clicked.
        info.setClickEventType(type);

        // Do ad click
        clickAsync(info);
    }

    /**
     * Keeps the application context, which is used for registering receivers and starting
     * activities. The loader, however, is built from AppContext.getContext().
     */
    public AdClickHandler(Context context, MonitorAdTracker<T> tracker) {
        this.context = context.getApplicationContext();
        this.tracker = tracker;
        loader = new TemplateBannerLoader(AppContext.getContext());
    }

    // Click events
    public final void handleClick(final T info) {

        // Runs on the pool thread scheduled by clickAsync. A null ad is logged and ignored, and
        // adInfo keeps its previous value.
        if (info == null) {
            Logger2.logErrorText(HexDecryptUtils.decrypt(new byte[]{}, 238),
                    Base64DecryptUtils.decrypt(new byte[]{}, 209));
            return;
        }

        adInfo = info;
        // Compared against the same decoded constant that isDeeplinkScheme uses as its first
        // prefix.
        final boolean isAPPJump = TextUtils.equals(Base64DecryptUtils.decrypt(new byte[]{}, 158), info.getJumpTargetType());

        if (info.isAppDownloadAd()) {
            // For an installed app, the deeplink is tried first and launching by package is the
            // fallback. This branch always returns, so the landing page is never opened.
            if (DeviceInfo.isAppInstalled(context, info.getPackageName())) {
                boolean isLaunch = tryOpenDeeplink(info);

                if (!isLaunch) {
                    launchByPackage(info);
                } else {
                    // The success event depends only on whether a deeplink is present: an empty
                    // deeplink is reported as a package-name launch, otherwise as a deeplink
                    // launch.
                    tracker.track2(TextUtils.isEmpty(info.getDeeplink())
                            ? AdEvent.APP_LAUNCH_SUCCESS_PACKAGENAME
                            : AdEvent.APP_LAUNCH_SUCCESS_DEEPLINK, info);
                }
                return;
            }

            String url;
            // Float card data, when present, replaces the landing page URL as the target to open.
            if (!TextUtils.isEmpty(info.getFloatCardData())) {
                url = info.getFloatCardData();
            } else {
                url = info.getLandingPageUrl();
            }

            String log = HexDecryptUtils.decrypt(new byte[]{}, 67) + url + Base64DecryptUtils.decrypt(new byte[]{}, 213);
            Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 194), log);

            // Registered before the outcome is known, so an install that follows the store page or
            // the download is still caught.
            registerPackageReceiver();

            // With no URL the app is downloaded directly; this path does not register the install
            // receiver.
            if (TextUtils.isEmpty(url)) {
                downloadApp(info);
                return;
            } else {
                registerInstallReceiver(info.getPackageName());
                // A false result (wrong prefix, app version too old, or start failure) falls
                // through to openLandingPage.
                if (openIntentUrl(url)) {
                    return;
                }
            }
        } else {
            // For other ads the deeplink is tried only when non-empty. A failure is not tracked
            // here and falls through to the landing page.
            if (!TextUtils.isEmpty(info.getDeeplink())) {
                boolean isLaunch = tryOpenDeeplink(info);

                if (isLaunch) {
                    tracker.track2(AdEvent.APP_LAUNCH_SUCCESS_DEEPLINK, info);
                    return;
                }
            }
        }

        openLandingPage(info, isAPPJump);
    }

    /**
     * Registers at most once; further calls do nothing until the field is cleared. The data scheme
     * is needed because the filter then matches only broadcasts carrying a data URI, which
     * ReportListener reads.
     */
    public final void registerPackageReceiver() {
        if (packageReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
            filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 2));
            filter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 169));
            filter.addDataScheme(HexDecryptUtils.decrypt(new byte[]{}, 105));
            packageReceiver = new ReportListener();
            context.registerReceiver(packageReceiver, filter);
        }
    }

    /**
     * Launches only when loader.isPermitted approves the validation info, package and deeplink.
     * Any Throwable yields false, so callers fall back instead of failing.
     */
    public final boolean tryOpenDeeplink(BaseAdInfo adInfo) {
        boolean isDeeplinkHasBeenLaunched = false;
        try {
            String packageName = adInfo.getPackageName();
            String deeplink = adInfo.getDeeplink();
            if (loader.isPermitted(adInfo.getValidationInfo(), packageName, deeplink)) {
                isDeeplinkHasBeenLaunched = tryLaunch(adInfo.getDeeplink(), adInfo.getPackageName());
            }
        } catch (Throwable e) {
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 0),
                    Base64DecryptUtils.decrypt(new byte[]{}, 94), e);
            isDeeplinkHasBeenLaunched = false;
        }
        return isDeeplinkHasBeenLaunched;
    }

    /**
     * The receiver is bound to the package name of the first call. Later calls with another
     * package are ignored until it is unregistered.
     */
    public final void registerInstallReceiver(String packageName) {
        if (installCallback != null && installReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 16));
            installReceiver = new InstallReceiver(packageName);
            installReceiver.setListener(installCallback);
            context.registerReceiver(installReceiver, filter);
        }
    }

    /**
     * Rejected clicks do not move the window. With lastClickTime 10000, a click at 10800 gives
     * 800, which is not over 1000, so it is rejected. A click at 11001 gives 1001, so it is
     * allowed and becomes the new lastClickTime. A gap of exactly 1000 is rejected.
     */
    public final boolean isClickAllowed() {
        long now = System.currentTimeMillis();
        boolean isAllowed = now - lastClickTime > 1000L;
        if (isAllowed) {
            lastClickTime = now;
        }
        return isAllowed;
    }

    /**
     * Null in gives null out; otherwise the result comes from cloneByJson.
     */
    public final BaseAdInfo cloneInfo(BaseAdInfo adInfo) {
        if (adInfo == null) {
            return null;
        }
        return adInfo.cloneByJson();
    }

    /**
     * The debounce check runs on the calling thread before scheduling, so a rejected click never
     * reaches handleClick.
     */
    public void clickAsync(final T adInfo) {
        if (!isClickAllowed()) {
            return;
        }

        MainThreadRunner.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                handleClick(adInfo);
            }
        });
    }

    /**
     * Always tracks a start event, then either success or fail. A null package name counts as a
     * failure without attempting a launch.
     */
    public final void launchByPackage(T adInfo) {
        tracker.track2(AdEvent.APP_LAUNCH_START_PACKAGENAME, adInfo);
        if (adInfo.getPackageName() != null && DeviceInfo.launchApp(context, adInfo.getPackageName())) {
            tracker.track2(AdEvent.APP_LAUNCH_SUCCESS_PACKAGENAME, adInfo);
        } else {
            tracker.track2(AdEvent.APP_LAUNCH_FAIL_PACKAGENAME, adInfo);
        }
    }

    /**
     * 检查是否能被点击
     */
    public boolean checkClickEnabled(T adInfo, ClickAreaType typeDesc) {
        if (adInfo == null) {
            Logger2.logErrorText(HexDecryptUtils.decrypt(new byte[]{}, 176),
                    Base64DecryptUtils.decrypt(new byte[]{}, 235));
            return false;
        }

        if (typeDesc != null) {
            ClickEventType type = ClickEventType.typeOf(typeDesc, adInfo);
            if (type == ClickEventType.CLICK_DISABLE) {
                if (adInfo.isAppDownloadAd()) {
                    Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 226),
                            HexDecryptUtils.decrypt(new byte[]{}, 10) + typeDesc.getDescribe()
                                    + Base64DecryptUtils.decrypt(new byte[]{}, 152));
                } else {
                    Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 129),
                            Base64DecryptUtils.decrypt(new byte[]{}, 155) + typeDesc.getDescribe()
                                    + HexDecryptUtils.decrypt(new byte[]{}, 82));
                }
                return false;
            }
        }
        return true;
    }

    public final void openLandingPage(T adInfo, boolean isAPPJump) {

        String lpUrl = adInfo.getLandingPageUrl();
        // An empty URL returns before any tracking.
        if (TextUtils.isEmpty(lpUrl)) {
            return;
        }

        tracker.track2(AdEvent.APP_H5_LAUNCH_START, adInfo);

        // Only a network URL on an ad that is not an app jump opens the web view. Anything else
        // goes to the launcher with no package name.
        if (URLUtil.isNetworkUrl(lpUrl) && !isAPPJump) {
            openWebView(context, adInfo);
        } else {
            tryLaunch(adInfo.getLandingPageUrl(), null);
        }
    }

    /**
     * The string must be non-null; openIntentUrl checks emptiness before calling this.
     */
    public final boolean isDeeplinkScheme(String str) {
        return str.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 158))
                || str.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 128));
    }

    /**
     * A new launcher is created on every call, and its result is returned unchanged.
     */
    public final boolean tryLaunch(String str, String packageName) {
        Logger2.logFormatted(Base64DecryptUtils.decrypt(new byte[]{}, 34), new Object[]{});
        return LauncherFactory.createLauncher().launch(context, str, packageName);
    }

    public final boolean openIntentUrl(String intentUrl) {
        // Conditions are checked in order: non-empty, a known prefix, then the installed version
        // of the target app.
        if (TextUtils.isEmpty(intentUrl) || !isDeeplinkScheme(intentUrl) || !isVersionSupported(context)) {
            return false;
        }

        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(intentUrl));
            // Pinning the package means only that one app can receive the intent.
            intent.setPackage(Base64DecryptUtils.decrypt(new byte[]{}, 199));
            // NEW_TASK is required because the activity is started from the application context
            // rather than an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            context.getApplicationContext().startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 48),
                    HexDecryptUtils.decrypt(new byte[]{}, 34), e);
            return false;
        }
    }

    // Minimum version code of the target app that handles the intent url
    public boolean isVersionSupported(Context context) {
        // The threshold is inclusive: version code 1914670 passes and 1914669 fails.
        return DeviceInfo.getVersionCodeOf(context, HexDecryptUtils.decrypt(new byte[]{}, 221)) >= 1914670;
    }

    /**
     * Both unregistrations share one try block. If the first throws, the package receiver stays
     * registered and its field is kept.
     */
    public void unregisterReceivers() {
        try {
            if (installReceiver != null) {
                installReceiver.clearListener();
                context.unregisterReceiver(installReceiver);
                installReceiver = null;
            }
            if (packageReceiver != null) {
                context.unregisterReceiver(packageReceiver);
                packageReceiver = null;
            }
        } catch (Exception e) {
            Logger2.logErrorText(HexDecryptUtils.decrypt(new byte[]{}, 128),
                    Base64DecryptUtils.decrypt(new byte[]{}, 219));
        }
    }

    /**
     * Called by ReportListener once the ad's package is installed.
     */
    public void unregisterInstallReceiver() {
        try {
            if (installReceiver != null) {
                installReceiver.clearListener();
                context.unregisterReceiver(installReceiver);
                installReceiver = null;
            }
        } catch (Exception e) {
            Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 63),
                    Base64DecryptUtils.decrypt(new byte[]{}, 250), e);
        }
    }

    public final void clearCachedAction() {
        // Runs on a worker thread and reads adInfo when the task runs, not when it is scheduled.
        // The path is the external dir, a fixed segment, the MD5 hex of the action URL, and a
        // fixed suffix.
        ThreadPools.workExecutor.execute(new Runnable() {
            @Override
            public void run() {
                StreamUtils.deleteFile(DirUtils.getExternalDir(context) + HexDecryptUtils.decrypt(new byte[]{}, 125)
                        + Md5Utils.md5Hex(adInfo.getActionUrl()) + Base64DecryptUtils.decrypt(new byte[]{}, 3));
            }
        });
    }

    public final void downloadApp(T adInfo) {
        // Three cases: an ongoing download is left alone; a finished download (status 8) whose
        // file is an APK is installed again; otherwise a new install request replaces
        // downloadHelper.
        if (downloadHelper != null && downloadHelper.downloading) {
            // app is downloading, ignore
            return;
        }

        // 8: last download finished successfully
        if (downloadHelper != null && downloadHelper.lastStatus == 8
                && StreamUtils.isApkFile(downloadHelper.filePath)) {
            downloadHelper.installIfExists();
            return;
        }

        AdInstallManager manager = AdInstallManager.getInstance();
        downloadHelper = manager.install(context, adInfo, installCallback);
    }

    /**
     * Exceptions are logged and swallowed; a null ad or empty landing URL returns without starting
     * anything.
     */
    public final void openWebView(final Context ctx, T adInfo) {
        if (adInfo == null) {
            return;
        }

        try {
            if (TextUtils.isEmpty(adInfo.getLandingPageUrl())) {
                return;
            }

            // Cache the ad in memory under its id for the web view
            AdCacheHolder.put(adInfo.getId(), adInfo);

            Intent intent = new Intent(ctx, WebViewActivity.class);
            // NEW_TASK allows ctx to be a non-activity context such as the stored application
            // context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 110), adInfo.getId());
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 17), HexDecryptUtils.decrypt(new byte[]{}, 46));
            ctx.startActivity(intent);
            Logger2.logInfoText(HexDecryptUtils.decrypt(new byte[]{}, 207),
                    HexDecryptUtils.decrypt(new byte[]{}, 165));
        } catch (Exception e) {
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 138),
                    Base64DecryptUtils.decrypt(new byte[]{}, 212), e);
        }
    }

    /**
     * Reports events for the outer handler's current adInfo. Download start, download progress,
     * download complete, install ready and install progress are forwarded to the delegate when it
     * is non-null. Install start, success, failed and error codes are not forwarded.
     */
    public class ReportCallback implements InstallCallback {

        public InstallCallback delegate;

        public ReportCallback(InstallCallback delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onInstallStart() {
            Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 146),
                    Base64DecryptUtils.decrypt(new byte[]{}, 76));
            tracker.track2(AdEvent.APP_INSTALL_START, adInfo);
        }

        @Override
        public void onInstallSuccess() {
            Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 66),
                    Base64DecryptUtils.decrypt(new byte[]{}, 115));
        }

        @Override
        public void onInstallFailed() {
            Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 82),
                    HexDecryptUtils.decrypt(new byte[]{}, 149));
            tracker.track2(AdEvent.APP_DOWNLOAD_CANCEL, adInfo);
        }

        @Override
        public void onErrorCode(int code) {
            Logger2.logErrorText(Base64DecryptUtils.decrypt(new byte[]{}, 64),
                    HexDecryptUtils.decrypt(new byte[]{}, 140) + code);
            tracker.track2(AdEvent.APP_INSTALL_FAIL, adInfo);
        }

        @Override
        public void onDownloadStart(DownloadHelper downloadHelper) {
            Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 226),
                    HexDecryptUtils.decrypt(new byte[]{}, 171));
            if (this.delegate != null) {
                delegate.onDownloadStart(downloadHelper);
            }
        }

        @Override
        public void onDownloadProgress(DownloadHelper downloadHelper, int progress) {
            Logger2.logFormatted(Base64DecryptUtils.decrypt(new byte[]{}, 74), new Object[]{});
            tracker.track2(AdEvent.APP_DOWNLOAD_FAIL, adInfo);
            if (this.delegate != null) {
                delegate.onDownloadProgress(downloadHelper, progress);
            }
        }

        @Override
        public void onDownloadComplete(DownloadHelper downloadHelper, String filePath) {
            Logger2.logFormatted(HexDecryptUtils.decrypt(new byte[]{}, 69), new Object[]{});
            tracker.track2(AdEvent.APP_DOWNLOAD_SUCCESS, adInfo);

            if (this.delegate != null) {
                delegate.onDownloadComplete(downloadHelper, filePath);
            }

            if (StreamUtils.isApkFile(filePath)) {
                tracker.track2(AdEvent.APP_INSTALL_START, adInfo);
                DeviceInfo.installApk(context, filePath);
            }
        }

        @Override
        public void onInstallReady(DownloadHelper downloadHelper) {
            Logger2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 194),
                    Base64DecryptUtils.decrypt(new byte[]{}, 31));
            BaseAdInfo newInfo = cloneInfo(adInfo);
            if (newInfo != null) newInfo.setDownloadStartTime(System.currentTimeMillis());
            PopupManager.obtainInstance().addPendingInfo(newInfo);
            tracker.track2(AdEvent.APP_START_DOWNLOAD, adInfo);

            if (this.delegate != null) {
                delegate.onInstallReady(downloadHelper);
            }
        }

        @Override
        public void onInstallProgress(DownloadHelper downloadHelper, int progress) {
            Logger2.logFormatted(HexDecryptUtils.decrypt(new byte[]{}, 177), new Object[]{});

            if (this.delegate != null) {
                delegate.onInstallProgress(downloadHelper, progress);
            }
        }
    }

    /**
     * 应用安装状态监听
     */
    public class ReportListener extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            if (action.equals(HexDecryptUtils.decrypt(new byte[]{}, 97))
                    || action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 227))) {
                // 接收安装广播
                if (intent.getData() == null) {
                    return;
                }
                // 获得安装的包名
                String packageName = intent.getData().getSchemeSpecificPart();

                String log;
                // Broadcasts for other packages are ignored, and both receivers stay registered.
                if (TextUtils.equals(adInfo.getPackageName(), packageName)) {
                    log = HexDecryptUtils.decrypt(new byte[]{}, 63);
                    Logger2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 160), log);

                    tracker.track2(AdEvent.APP_INSTALL_SUCCESS, adInfo);

                    // Both receivers are torn down after the first match, so a later install of
                    // the same package is not reported again. The package receiver is unregistered
                    // directly; an IllegalArgumentException, for example when it is already
                    // unregistered, is only logged.
                    unregisterInstallReceiver();
                    try {
                        AdClickHandler.this.context.unregisterReceiver(packageReceiver);
                        packageReceiver = null;
                    } catch (IllegalArgumentException e) {
                        Logger2.logError(HexDecryptUtils.decrypt(new byte[]{}, 30),
                                HexDecryptUtils.decrypt(new byte[]{}, 223), e);
                    }

                    // Try to launch the newly installed app
                    if (adInfo.isAA()) {
                        MainThreadRunner.threadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (tracker == null || adInfo == null) return;

                                boolean isLaunch = tryOpenDeeplink(adInfo);

                                // Launched with an empty deeplink is reported as a package-name
                                // success, launched with a deeplink as a deeplink success, and any
                                // failure as a deeplink failure.
                                tracker.track2(isLaunch
                                        ? (TextUtils.isEmpty(adInfo.getDeeplink())
                                                ? AdEvent.APP_LAUNCH_SUCCESS_PACKAGENAME
                                                : AdEvent.APP_LAUNCH_SUCCESS_DEEPLINK)
                                        : AdEvent.APP_LAUNCH_FAIL_DEEPLINK, adInfo);
                            }
                        });
                    }

                    // Runs for every matching install, whether or not a launch was attempted.
                    clearCachedAction();
                }
            }
        }
    }
}
