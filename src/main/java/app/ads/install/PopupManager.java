/*
 * Collects ad records that carry a post-install popup, debounces them, and shows them one at a
 * time as dialogs while the advertised app is installed and its install window is still open.
 * enqueue stores entries in entriesById and posts a delayed main-thread message, and the handler
 * then calls drainQueue, which hands the work to runOnQueue on ThreadPools.executor. That worker
 * moves the batch into AdInfoCache and loops over the cache. For each entry it sleeps in 300 ms
 * steps until a focused, matching activity is on top, then posts showEntry to the main thread. The
 * busy, looping and pending flags are shared between the worker thread and the main-thread dialog
 * callbacks.
 */
package app.ads.install;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.activate.ActivatePopupStyleType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.ads.sdk.core.impl.base.TemplateBannerLoader;
import app.popup.view.PopupHost;
import app.launcher2.LauncherFactory;
import app.lifecycle.ActivityHelper;
import app.util.AppContext;
import app.util.Logger2;
import app.util.MainThreadRunner;
import app.util.ThreadPools;
import app.analytics2.AnalyticsReporter;
import app.device.id2.DeviceInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 弹窗管理器
 */

public class PopupManager {

    /**
     * Holder class, so the singleton is built by class initialization the first time
     * obtainInstance runs.
     */
    private static class InstanceHolder {
        static final PopupManager INSTANCE = new PopupManager();

        static PopupManager get() {
            return INSTANCE;
        }
    }

    /**
     * 获取弹窗管理器
     */
    public static PopupManager obtainInstance() {
        return InstanceHolder.get();
    }

    /**
     * Popup-capable ad infos keyed by package name; a second info with the same package replaces
     * the first.
     */
    private final Map<String, BaseAdInfo> pendingByPackage = new HashMap<>();

    /**
     * Set just before showEntry is posted and cleared in onDismissed; while it is true the worker
     * loop sleeps instead of taking the next cache entry.
     */
    private boolean busy;

    /**
     * The dialog currently on screen, or null; showEntry replaces it and hideDialog dismisses it.
     */
    private PopupHost dialog;

    /**
     * Main-looper handler that holds the manager weakly, so a queued debounce message does not
     * keep the manager reachable.
     */
    private static class PopupHandler extends Handler {
        private WeakReference<PopupManager> ownerRef;

        PopupHandler(Looper looper, PopupManager owner) {
            super(looper);
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            if (ownerRef == null)
                return;
            PopupManager pm = ownerRef.get();
            if (pm == null) {
                return;
            }
            // What 1001 is the debounce message sent by enqueue; any other what is ignored.
            switch (msg.what) {
                case 1001:
                    pm.drainQueue();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Entries received since the last drain, keyed by entry id, so a repeated id within one
     * debounce window keeps only the latest entry.
     */
    private final Map<Long, CachedAdInfo> entriesById = new HashMap<>();

    /**
     * True while a worker is inside the display loop; a later runOnQueue call then runs its
     * callback and returns without starting another loop.
     */
    private boolean looping;

    private final PopupHandler handler;

    private PopupManager() {
        // Bound to the main looper, so debounce messages are handled on the main thread whatever
        // thread builds the singleton.
        handler = new PopupHandler(Looper.getMainLooper(), this);

    }

    /**
     * Gate used by launchEntry: the target app is launched only when isPermitted returns true for
     * the entry's validation info, package and deeplink.
     */
    private TemplateBannerLoader permissionChecker = new TemplateBannerLoader(AppContext.getAppContext());

    /**
     * 防抖刷新，合并短时间内多次插广告触发
     */
    public void enqueue(BaseAdInfo adInfo, final long time) {
        // Null infos and infos whose isPopupActivate is false are dropped here and never reach the
        // cache.
        if (adInfo == null || !adInfo.isPopupActivate()) {
            return;
        }
        CachedAdInfo entry = CachedAdInfo.fromAdInfo(adInfo, time);
        entriesById.put(entry.getId(), entry);

        // Cancelling the queued message before resending restarts the 300 ms window: enqueues at 0
        // ms and 200 ms produce one drain at about 500 ms.
        handler.removeMessages(1001);
        handler.sendEmptyMessageDelayed(1001, 300);
    }

    /**
     * Starts the display loop on the executor with no callback, so no entries move from
     * entriesById; if a loop is already running it does nothing.
     */
    public void clearQueueAsync() {
        runOnQueue(null);
    }

    private void drainQueue() {

        runOnQueue(new QueueCallback() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onBegin() {
                // Runs on the executor thread before the looping check, so each batch reaches
                // AdInfoCache even when a loop is already running.
                ArrayList<CachedAdInfo> important = new ArrayList<>();
                for (Map.Entry<Long, CachedAdInfo> e : entriesById.entrySet()) {
                    CachedAdInfo item = e.getValue();
                    if (item == null)
                        continue;
                    important.add(item);
                }
                entriesById.clear();
                // A non-empty batch sets pending, which breaks a running loop's wait so that loop
                // takes its next entry from the updated cache.
                pending = !important.isEmpty();
                AdInfoCache.saveAdInfos(important, true);
            }
        });
    }

    /**
     * A non-zero pop scene allows any top activity; with scene 0 the top activity's class name
     * must equal the activity recorded when the download started.
     */
    private boolean canDisplay(CachedAdInfo critical) {
        return (critical.getPopScene() != 0) || isTopActivityMatch(critical);
    }

    private boolean isTopActivityMatch(CachedAdInfo critical) {
        Activity activity = ActivityHelper.getInstance().getTopActivity();
        if (activity == null)
            return false;
        return TextUtils.equals(critical.getDownloadStartActivityClassName(),
                activity.getClass().getName());
    }

    /**
     * An entry is showable while its install window is open and its package is installed on the
     * device.
     */
    private boolean canShow(CachedAdInfo critical, long currentTime) {
        if (isCoolingDown(critical, currentTime))
            return false;
        return DeviceInfo.isAppInstalled(AppContext.getContext(), critical.getPackageName());
    }

    /**
     * True once the time since download start reaches the install cache time: with start 1000 and
     * cache 60000 it is true from 61000 on, and from then on canShow refuses the entry.
     */
    private boolean isCoolingDown(CachedAdInfo critical, long currentTime) {
        return (currentTime - critical.getDownloadStartTime()) >= critical.getInstallCacheTime();
    }

    /**
     * onBegin runs on the worker thread before the looping check; onFinished runs when the call
     * returns early or after its loop ends.
     */
    public interface QueueCallback {
        void onBegin();

        void onFinished();
    }

    /**
     * Runs the callback and the display loop on ThreadPools.executor; the looping flag makes later
     * calls return early while a loop is active.
     */
    public void runOnQueue(final QueueCallback callback) {
        ThreadPools.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onBegin();
                }

                if (looping) {
                    if (callback != null) {
                        callback.onFinished();
                    }
                    return;
                }
                looping = true;

                // 逐个取出缓存的弹窗，等待合适时机展示
                while (!AdInfoCache.isCacheEmpty()) {
                    // While a dialog is open the loop polls every 300 ms instead of taking a new
                    // entry.
                    if (busy) {
                        try {
                            Thread.sleep(300);
                        } catch (Exception e) {
                            Logger2.logErrorText(Base64DecryptUtils.decrypt(new byte[]{}, 30), e.getMessage());
                        }
                        continue;
                    }
                    final CachedAdInfo entry = AdInfoCache.getFirstAdInfo();
                    // A null first entry is handled by clearing the whole cache, which ends the
                    // loop at the next check.
                    if (entry == null) {
                        AdInfoCache.clearCache();
                        continue;
                    }
                    long now = System.currentTimeMillis();
                    boolean eligible = canShow(entry, now);
                    if (eligible) {
                        // Pacing against the last saved request time: with interval 10000 and the
                        // last save 4000 ms ago, the entry must still be showable 10000 ms from
                        // now, and the worker then sleeps 6000 ms. After onShown the saved time
                        // lies in the future, so since is negative and the sleep is longer than
                        // interval.
                        long interval = entry.getPopExposedIntervalTime();
                        long since = now - AdInfoCache.getLastRequestTime();
                        if (since < interval) {
                            eligible = canShow(entry, now + interval);
                            if (eligible) {
                                try {
                                    Thread.sleep(interval - since);
                                } catch (InterruptedException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    }
                    // Entries that fail the checks are removed, so the loop moves on to the next
                    // one.
                    if (!eligible) {
                        AdInfoCache.removeAdInfo(entry);
                        continue;
                    }
                    // Waits in 300 ms steps until a new batch arrives, the entry stops being
                    // showable, or a focused top activity satisfies canDisplay.
                    while (true) {
                        if (pending || !canShow(entry, System.currentTimeMillis())) {
                            break;
                        }
                        Activity top = ActivityHelper.getInstance().getTopActivity();
                        if (top != null && top.hasWindowFocus() && canDisplay(entry)) {
                            break;
                        }

                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            Logger2.logErrorText(HexDecryptUtils.decrypt(new byte[]{}, 142), e.getMessage());
                        }
                    }
                    // A new batch makes the loop restart from the first cache entry without
                    // removing this one.
                    if (pending) {
                        pending = false;
                        continue;
                    }
                    // Checked again because the wait may have ended when the entry stopped being
                    // showable.
                    if (!canShow(entry, System.currentTimeMillis())) {
                        AdInfoCache.removeAdInfo(entry);
                        continue;
                    }
                    // Set on the worker before posting, so the next iteration waits for
                    // onDismissed rather than showing a second dialog.
                    busy = true;
                    MainThreadRunner.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            showEntry(entry,
                                    ActivatePopupStyleType.typeOf(entry.getPopStyle()),
                                    System.currentTimeMillis());
                        }
                    });
                }
                looping = false;
                if (callback != null) {
                    callback.onFinished();
                }
            }
        });
    }

    /**
     * Runs on the main thread; it reports an event, replaces any open dialog with one built by the
     * style type, and wires the dialog's listener to reporting, launch and cache updates.
     */
    private void showEntry(final CachedAdInfo entry, final ActivatePopupStyleType type,
                           final long time) {
        AnalyticsReporter.reportEvent(entry.getUpId(), HexDecryptUtils.decrypt(new byte[]{}, 99),
                isTopActivityMatch(entry)
                ? HexDecryptUtils.decrypt(new byte[]{}, 208)
                : HexDecryptUtils.decrypt(new byte[]{}, 83), time, "");

        hideDialog();
        dialog = type.create();
        dialog.show(entry, new PopupHost.PopupListener() {

            @Override
            public void onOpenClick(View view) {
                AnalyticsReporter.reportEvent(entry.getUpId(),
                        HexDecryptUtils.decrypt(new byte[]{}, 197),
                        Base64DecryptUtils.decrypt(new byte[]{}, 209), time, "");
                hideDialog();
                launchEntry(entry);
            }

            @Override
            public void onCancelClick(View view) {
                hideDialog();
            }

            @Override
            public void onShown() {
                AnalyticsReporter.reportEvent(entry.getUpId(),
                        Base64DecryptUtils.decrypt(new byte[]{}, 63),
                        type == ActivatePopupStyleType.POPUP_A
                        ? Base64DecryptUtils.decrypt(new byte[]{}, 241)
                        : Base64DecryptUtils.decrypt(new byte[]{}, 114), time, "");
                // Removing the entry once it is shown stops it from being offered again. The saved
                // time is pushed forward by the exposure time, which delays the pacing check for
                // the next popup.
                ThreadPools.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        AdInfoCache.removeAdInfo(entry);
                        AdInfoCache.saveLastRequestTime(
                                System.currentTimeMillis() + entry.getPopExposedTime()
                        );
                    }
                });
            }

            @Override
            public void onDismissed() {
                // Clearing busy lets the worker loop take the next cache entry.
                busy = false;
                PopupManager.this.dialog = null;
                AnalyticsReporter.reportEvent(entry.getUpId(),
                        Base64DecryptUtils.decrypt(new byte[]{}, 98),
                        HexDecryptUtils.decrypt(new byte[]{}, 49), time, "");

                // Overwrites the time saved in onShown with the dismissal time, so pacing for the
                // next entry counts from when this dialog closed.
                ThreadPools.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        AdInfoCache.saveLastRequestTime(System.currentTimeMillis());
                    }
                });
            }
        });
    }

    /**
     * Any Throwable from the permission check or the launch is caught and logged, so a failure
     * does not escape the click handler.
     */
    private void launchEntry(CachedAdInfo entry) {
        try {
            String deepLink = entry.getDeeplink();
            String packageName = entry.getPackageName();
            final String validationInfo = entry.getValidationInfo();
            boolean permitted = permissionChecker.isPermitted(validationInfo, packageName, deepLink);
            if (permitted) {
                LauncherFactory.createLauncher().launch(AppContext.getContext(), deepLink, packageName);
            }
        } catch (Throwable e) {
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 98),
                    HexDecryptUtils.decrypt(new byte[]{}, 180), e);
        }
    }

    // 待处理的弹窗
    private boolean pending;

    /**
     * Does nothing when no dialog is open; otherwise it dismisses the dialog and clears the field.
     */
    private void hideDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Returns the removed info, or null when no info is stored for that package.
     */
    public BaseAdInfo removePendingInfo(String packageName) {
        return pendingByPackage.remove(packageName);
    }

    /**
     * Infos with null or empty package names are ignored.
     */
    public void addPendingInfo(BaseAdInfo adInfo) {
        if (adInfo == null)
            return;
        if (TextUtils.isEmpty(adInfo.getPackageName()))
            return;
        pendingByPackage.put(adInfo.getPackageName(), adInfo);
    }
}
