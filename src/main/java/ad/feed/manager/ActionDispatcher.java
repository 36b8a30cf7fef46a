/*
 * Routes ad requests and ad events to a set of per-format ad managers, and holds work back until
 * MiMoAdInitializer reports the SDK as initialized. A lazily created singleton builds each manager
 * once in its constructor and keeps them for its lifetime. While the SDK is uninitialized, the
 * entry points keep one item in currentItem and queue others in pendingItems, and fetchAndFlush
 * starts an init whose success routes currentItem and then replays the queue through
 * storeOrDispatch. Once the SDK is initialized, processItem, storeOrDispatch and
 * dispatchWithContext each turn the item's action into a numeric index and call the manager chosen
 * for that index.
 */
package ad.feed.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.mediation.base.AdInfo;
import ad.mediation.base.ScriptHost;
import app.asset.loader.DebugLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 组合中心
 * 负责根据 AdInfo.action 分发到对应 Manager
 */
public class ActionDispatcher {
    /**
     * Shared instance, created on the first getInstance call and returned unchanged afterwards.
     */
    public static ActionDispatcher instance;

    // 各 Manager 实例（持有也是组合）
    public TemplateBannerLoader itemStore;
    /**
     * Each handler below is created once in the constructor, and every dispatch method reaches a
     * manager only through these fields.
     */
    public InterstitialAdManager retryHandler;
    /**
     * errorHandler and failureHandler are two separate FeedAdManager instances, so state kept by
     * one is not seen by the other.
     */
    public FeedAdManager errorHandler;
    public FeedAdManager failureHandler;
    public SplashAd2 completeHandler;
    public RewardVideoAdManager cancelHandler;
    public FullScreenAdManager finishHandler;

    // 待处理队列（SDK 未初始化时收集，init 成功后 flush）
    public Map<String, AdInfo> pendingItems = new HashMap<>();
    /**
     * Holds a single item that waits for init; each later call made before init overwrites it, so
     * only the last one stored is routed in onSuccess.
     */
    public AdInfo currentItem;
    /**
     * Set true when an init request is started and never cleared in this class, so fetchAndFlush
     * issues at most one init per dispatcher.
     */
    public boolean loading;

    /**
     * Besides creating each manager, calls one setup or check method on most of them; the values
     * those calls return are discarded.
     */
    public ActionDispatcher() {
        itemStore = new TemplateBannerLoader();
        itemStore.updateBannerWidth();
        retryHandler = new InterstitialAdManager();
        retryHandler.isSupported();
        errorHandler = new FeedAdManager();
        errorHandler.init();
        failureHandler = new FeedAdManager();
        failureHandler.init();
        // The splash handler comes from SplashAd2's own getInstance rather than from a new object.
        completeHandler = SplashAd2.getInstance();
        cancelHandler = new RewardVideoAdManager();
        cancelHandler.isPermissionGranted();
        finishHandler = new FullScreenAdManager();
        finishHandler.isSupported();
    }

    /**
     * Builds the dispatcher, and with it all its managers, on first use only.
     */
    public static ActionDispatcher getInstance() {
        if (instance == null) {
            instance = new ActionDispatcher();
        }
        return instance;
    }

    public void onActivityCreated(Activity activity) {}

    /** 宿主页面销毁: 移除挂在上面的 banner */
    public void release(Activity activity) {
        // Clears every banner held by itemStore; the activity argument is not used to filter which
        // banners are cleared.
        itemStore.clearBanners();
    }

    /**
     * Picks the splash path only when posId equals one decrypted constant; TextUtils.equals
     * accepts null, so a null posId does not throw and goes to failureHandler.requestAd unless the
     * constant is also null.
     */
    public final void routeByStatus(AdInfo item, String posId) {
        if (TextUtils.equals(posId, HexDecryptUtils.decrypt(new byte[]{}, 180))) {
            completeHandler.start(item);
        } else {
            failureHandler.requestAd(item);
        }
    }

    /**
     * 领域事件入口
     * @param adAction   action
     * @param eventType  eventType
     * @param posId  posId
     * @param id         id（用于创建 AdInfo）
     */
    public void reportEvent(String adAction, String eventType, String posId, String id) {
        // 构造 AdInfo 并分发
        HashMap<String, String> raw = new HashMap<>();
        // Packs the four arguments and two fixed decrypted values under decrypted keys, and AdInfo
        // reads its fields from this map.
        raw.put(Base64DecryptUtils.decrypt(new byte[]{}, 40), adAction);
        raw.put(Base64DecryptUtils.decrypt(new byte[]{}, 74), eventType);
        raw.put(HexDecryptUtils.decrypt(new byte[]{}, 187), posId);
        raw.put(Base64DecryptUtils.decrypt(new byte[]{}, 50), id);
        raw.put(HexDecryptUtils.decrypt(new byte[]{}, 89), Base64DecryptUtils.decrypt(new byte[]{}, 254));
        raw.put(Base64DecryptUtils.decrypt(new byte[]{}, 46), HexDecryptUtils.decrypt(new byte[]{}, 36));
        AdInfo item = new AdInfo(raw);
        // Before init, the item becomes currentItem and posId is passed as the init id, while id
        // is kept as the value routeByStatus receives after success.
        if (!MiMoAdInitializer.getInstance().isInitialized()) {
            currentItem = item;
            fetchAndFlush(posId, id);
            return;
        }
        // After init, the id argument, not posId, is what routeByStatus compares against its
        // constant.
        routeByStatus(item, id);
    }

    /**
     * 初始化 SDK，成功后分发 currentItem 并处理待处理队列
     * @param triggerId  初始化成功后分发 currentItem 时使用
     */
    public void fetchAndFlush(String id, String triggerId) {
        // Both conditions must hold, so repeated calls made before init finishes do not start a
        // second init.
        if (!MiMoAdInitializer.getInstance().isInitialized() && !loading) {
            loading = true;
            MiMoAdInitializer.getInstance().init(id, new MiMoAdInitializer.InitCallback() {
                @Override
                public void onSuccess() {
                    // Logs the queue size before the queue is flushed.
                    DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 89), HexDecryptUtils.decrypt(new byte[]{}, 97) + pendingItems.size());
                    // currentItem is routed before the queue, and it is not reset here, so it
                    // keeps its value after routing.
                    if (currentItem != null) {
                        routeByStatus(currentItem, triggerId);
                    }
                    // Each queued item goes through storeOrDispatch's action routing; the queue is
                    // emptied only after the loop has passed over all items.
                    if (pendingItems != null && pendingItems.size() > 0) {
                        for (AdInfo item : pendingItems.values()) {
                            storeOrDispatch(item);
                        }
                        pendingItems.clear();
                    }
                }
            });
        }
    }

    /**
     * Uses only the first argument as the init id and passes a null trigger, so a currentItem
     * routed on success reaches routeByStatus with a null posId. An empty args array throws
     * ArrayIndexOutOfBoundsException, and the method always returns true.
     */
    public boolean startFetch(String... args) {
        fetchAndFlush(args[0], null); return true;
    }

    /**
     * 释放各 Manager 中与该广告相关的资源
     */
    public void trackItem(AdInfo item) {
        // Passes the item to every manager in turn, whatever its action, so each manager must
        // accept an item it never loaded.
        itemStore.removeBanner(item);
        retryHandler.releaseAd(item);
        errorHandler.releaseAd(item);
        failureHandler.releaseAd(item);
        completeHandler.bindCallback(item);
        cancelHandler.destroyAd(item);
        finishHandler.releaseAd(item);
    }

    /**
     * 按 action 分发到对应 Manager
     */
    public void processItem(AdInfo item) {
        // A null action would throw NullPointerException at hashCode below.
        String action = item.getAction();
        String message = HexDecryptUtils.decrypt(new byte[]{}, 57) + action;
        // Starts at 5 because the -895866265 branch leaves the index as it is on a match; for
        // example, a matching action there keeps 5 and leads to finishSplash.
        int index = 5;
        DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 240), message);
        // 先按 hashCode 匹配，再比对字符串
        switch (action.hashCode()) {
            case -2143881299:
                if (!action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 196))) {
                    index = -1;
                    break;
                }
                index = 0;
                break;
            case -1733298371:
                if (!action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 191))) {
                    index = -1;
                    break;
                }
                index = 1;
                break;
            case -1643404568:
                if (!action.equals(HexDecryptUtils.decrypt(new byte[]{}, 87))) {
                    index = -1;
                    break;
                }
                index = 2;
                break;
            case -1396342996:
                if (!action.equals(HexDecryptUtils.decrypt(new byte[]{}, 193))) {
                    index = -1;
                    break;
                }
                index = 3;
                break;
            case -985760068:
                if (!action.equals(HexDecryptUtils.decrypt(new byte[]{}, 188))) {
                    index = -1;
                    break;
                }
                index = 4;
                break;
            case -895866265:
                if (!action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 58))) {
                    index = -1;
                }
                break;
            case 108417:
                if (!action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 80))) {
                    index = -1;
                    break;
                }
                index = 6;
                break;
            case 112202875:
                if (!action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 140))) {
                    index = -1;
                    break;
                }
                index = 7;
                break;
            case 115328330:
                if (!action.equals(HexDecryptUtils.decrypt(new byte[]{}, 21))) {
                    index = -1;
                    break;
                }
                index = 8;
                break;
            case 433879839:
                if (!action.equals(HexDecryptUtils.decrypt(new byte[]{}, 201))) {
                    index = -1;
                    break;
                }
                index = 9;
                break;
            default:
                index = -1;
                break;
        }
        // Indexes 0, 1, 2 and 6 share failureHandler, and 4 and 9 share finishHandler; -1 does
        // nothing.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 6:
                failureHandler.closeAd(item);
                break;
            case 3:
                itemStore.cacheAd(item);
                break;
            case 4:
            case 9:
                finishHandler.closeAd(item);
                break;
            case 5:
                // Unlike the other branches, the splash close takes no item.
                completeHandler.finishSplash();
                break;
            case 7:
                cancelHandler.finishAd(item);
                break;
            case 8:
                errorHandler.closeAd(item);
                break;
            default:
                break;
        }
    }

    /**
     * SDK 未初始化时先保存并触发初始化，否则直接分发
     */
    public void enqueueItem(AdInfo item, String triggerPosId) {
        // Same deferral as reportEvent, except that the init id comes from the item's own posId.
        if (!MiMoAdInitializer.getInstance().isInitialized()) {
            currentItem = item;
            fetchAndFlush(item.getPosId(), triggerPosId);
            return;
        }
        routeByStatus(item, triggerPosId);
    }

    /**
     * 广告请求逻辑
     * SDK 未初始化时加入待处理队列，否则按 action 分发
     */
    public void storeOrDispatch(AdInfo item) {
        String action = item.getAction();
        // Before init, the item is queued under its id turned into a string; a second item with
        // the same id replaces the first, and a null id becomes the key "null".
        if (!MiMoAdInitializer.getInstance().isInitialized()) {
            pendingItems.put(item.getId() + "", item);
            return;
        }
        DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 194), HexDecryptUtils.decrypt(new byte[]{}, 26)
                + action
                + Base64DecryptUtils.decrypt(new byte[]{}, 79)
                + item.getId()
                + Base64DecryptUtils.decrypt(new byte[]{}, 220)
                + pendingItems.size());
        // Starts at -1, and each case sets its index only when equals confirms it, so any action
        // that does not match ends at the default return.
        int index = -1;
        switch (action.hashCode()) {
            case -2143881299:
                if (!action.equals(HexDecryptUtils.decrypt(new byte[]{}, 53))) {
                    break;
                }
                index = 0;
                break;
            case -1733298371:
                if (!action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 133))) {
                    break;
                }
                index = 1;
                break;
            case -1643404568:
                if (!action.equals(HexDecryptUtils.decrypt(new byte[]{}, 177))) {
                    break;
                }
                index = 2;
                break;
            case -1396342996:
                if (!action.equals(HexDecryptUtils.decrypt(new byte[]{}, 181))) {
                    break;
                }
                index = 3;
                break;
            case -985760068:
                if (!action.equals(HexDecryptUtils.decrypt(new byte[]{}, 193))) {
                    break;
                }
                index = 4;
                break;
            case -895866265:
                if (!action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 54))) {
                    break;
                }
                index = 5;
                break;
            case 108417:
                if (!action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 95))) {
                    break;
                }
                index = 6;
                break;
            case 112202875:
                if (!action.equals(HexDecryptUtils.decrypt(new byte[]{}, 53))) {
                    break;
                }
                index = 7;
                break;
            case 115328330:
                if (!action.equals(HexDecryptUtils.decrypt(new byte[]{}, 137))) {
                    break;
                }
                index = 8;
                break;
            case 433879839:
                if (!action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 73))) {
                    break;
                }
                index = 9;
                break;
            default:
                break;
        }
        String message;
        String tag;
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 6:
                failureHandler.dispatchAdAction(item);
                return;
            case 3:
                itemStore.showAd(item);
                return;
            // Cases 4 and 9 only build a log message and tag and then break, so both reach the
            // shared log call and finishHandler.loadAd after the switch.
            case 4:
                message = HexDecryptUtils.decrypt(new byte[]{}, 110) + action
                        + Base64DecryptUtils.decrypt(new byte[]{}, 28) + item.getId()
                        + HexDecryptUtils.decrypt(new byte[]{}, 56) + item.getName();
                tag = HexDecryptUtils.decrypt(new byte[]{}, 50);
                break;
            case 5:
                completeHandler.start(item);
                return;
            // Logs through its own tag before loading the reward video, and then returns without
            // reaching the shared log.
            case 7: {
                String powerString = HexDecryptUtils.decrypt(new byte[]{}, 212) + action + HexDecryptUtils.decrypt(new byte[]{}, 216) + item.getId()
                        + HexDecryptUtils.decrypt(new byte[]{}, 170) + item.getName();
                DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 59), powerString);
                cancelHandler.loadRewardVideo(item);
                return;
            }
            case 8:
                errorHandler.dispatchAdAction(item);
                return;
            case 9:
                message = HexDecryptUtils.decrypt(new byte[]{}, 133) + action + Base64DecryptUtils.decrypt(new byte[]{}, 216) + item.getId()
                        + HexDecryptUtils.decrypt(new byte[]{}, 221) + item.getName();
                tag = Base64DecryptUtils.decrypt(new byte[]{}, 128);
                break;
            default:
                return;
        }
        // Only cases 4 and 9 reach this point, so tag and message are always assigned here.
        DebugLog.debugNote(tag, message);
        finishHandler.loadAd(item);
    }

    /**
     * 事件回调入口
     * 携带回调按 action 分发到对应 Manager
     */
    public void dispatchWithContext(AdInfo item, ScriptHost callback) {
        // Works like processItem but passes callback on to the chosen manager, and its comparison
        // strings are decrypted separately from those of the other two methods.
        String action = item.getAction();
        // Starts at 3 because the -1396342996 branch keeps the index on a match, which sends that
        // action to itemStore.loadBannerDelayed.
        int index = 3;
        switch (action.hashCode()) {
            case -2143881299:
                if (!action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 174))) {
                    index = -1;
                    break;
                }
                index = 0;
                break;
            case -1733298371:
                if (!action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 125))) {
                    index = -1;
                    break;
                }
                index = 1;
                break;
            case -1643404568:
                if (!action.equals(HexDecryptUtils.decrypt(new byte[]{}, 111))) {
                    index = -1;
                    break;
                }
                index = 2;
                break;
            case -1396342996:
                if (!action.equals(HexDecryptUtils.decrypt(new byte[]{}, 102))) {
                    index = -1;
                }
                break;
            case -985760068:
                if (!action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 13))) {
                    index = -1;
                    break;
                }
                index = 4;
                break;
            case -895866265:
                if (!action.equals(HexDecryptUtils.decrypt(new byte[]{}, 103))) {
                    index = -1;
                    break;
                }
                index = 5;
                break;
            case 108417:
                if (!action.equals(HexDecryptUtils.decrypt(new byte[]{}, 71))) {
                    index = -1;
                    break;
                }
                index = 6;
                break;
            case 112202875:
                if (!action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 221))) {
                    index = -1;
                    break;
                }
                index = 7;
                break;
            case 115328330:
                if (!action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 173))) {
                    index = -1;
                    break;
                }
                index = 8;
                break;
            case 433879839:
                if (!action.equals(HexDecryptUtils.decrypt(new byte[]{}, 69))) {
                    index = -1;
                    break;
                }
                index = 9;
                break;
            default:
                index = -1;
                break;
        }
        String message;
        String tag;
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 6:
                // The same index groups as in storeOrDispatch, with show or bind calls in place of
                // load calls.
                failureHandler.onAdBound(item, callback);
                return;
            case 3:
                itemStore.loadBannerDelayed(item, callback);
                return;
            case 4:
                message = Base64DecryptUtils.decrypt(new byte[]{}, 229) + action
                        + HexDecryptUtils.decrypt(new byte[]{}, 42)
                        + item.getId() + Base64DecryptUtils.decrypt(new byte[]{}, 127) + item.getName();
                tag = Base64DecryptUtils.decrypt(new byte[]{}, 83);
                break;
            case 5:
                completeHandler.showAd(item, callback);
                return;
            case 7: {
                String powerString = HexDecryptUtils.decrypt(new byte[]{}, 18) + action
                        + HexDecryptUtils.decrypt(new byte[]{}, 86)
                        + item.getId() + Base64DecryptUtils.decrypt(new byte[]{}, 108) + item.getName();
                DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 11), powerString);
                cancelHandler.showRewardVideo(item, callback);
                return;
            }
            case 8:
                errorHandler.onAdBound(item, callback);
                return;
            case 9:
                message = HexDecryptUtils.decrypt(new byte[]{}, 125) + action
                        + HexDecryptUtils.decrypt(new byte[]{}, 8)
                        + item.getId() + Base64DecryptUtils.decrypt(new byte[]{}, 19) + item.getName();
                tag = Base64DecryptUtils.decrypt(new byte[]{}, 107);
                break;
            default:
                return;
        }
        // Reached only from cases 4 and 9, both of which use finishHandler.showAd with the
        // callback.
        DebugLog.debugNote(tag, message);
        finishHandler.showAd(item, callback);
    }
}
