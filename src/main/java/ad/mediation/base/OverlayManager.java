package ad.mediation.base;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.feed.manager.ActionDispatcher;
import ads.view.container.AdContainer;

import app.ads.nativead.NativeAdManager;
import app.ads.sdk.AdManager;
import app.asset.loader.DebugLog;

/**
 * 广告事件中心: 记录关闭的广告, 把广告加载/出错/展示/关闭报给游戏桥注册的监听者
 */
public class OverlayManager {

    private static final OverlayManager INSTANCE = new OverlayManager();

    public interface AdEventListener {
        void onAdLoaded();

        void onAdError(int code);

        void onAdClosed();

        void onAdShow();
    }

    public interface MessageObserver {
        void onMessageReceived(AdInfo info, AdEventType type, AdRequestInfo requestInfo);

        void onMessageProgress(AdInfo info, int percent);

        void onMessageStart(AdInfo info);

        void onMessageEnd(AdInfo info);
    }

    private final List<AdEventListener> adListeners = new ArrayList<>();
    private final List<MessageObserver> observers = new ArrayList<>();
    /** 已加载可展示的广告, 按广告名 */
    private final Map<String, AdInfo> readyAds = new HashMap<>();
    /** 正在展示的原生/浮窗广告 */
    private final List<AdContainer> shown = new ArrayList<>();
    /** 原生/消息广告的展示与关闭 */
    private final NativeAdManager nativeAds = new NativeAdManager();

    public static OverlayManager obtain() {
        return INSTANCE;
    }

    public void addAdListener(AdEventListener listener) {
        adListeners.add(listener);
    }

    /** 记下被关闭的广告 (名字/id) */
    public void recordKeyword(String keyword) {
        DebugLog.debugNote("OverlayManager", "closed " + keyword);
    }

    public void registerObserver(MessageObserver observer) {
        observers.add(observer);
    }

    /** 广告名对应的广告已加载 */
    public boolean isValidTarget(String name) {
        return !TextUtils.isEmpty(name) && readyAds.containsKey(name);
    }

    /** 按广告名展示已加载的广告; 没有加载好的广告时返回 false */
    public boolean showAd(String name) {
        AdInfo info = TextUtils.isEmpty(name) ? null : readyAds.remove(name);
        if (info == null) {
            DebugLog.debugNote("OverlayManager", "no ad ready: " + name);
            return false;
        }
        ActionDispatcher.getInstance().dispatchWithContext(info, AdManager.getInstance().buildConfig(info));
        return true;
    }

    public boolean showWithOffsets(String name, int offsetX, int offsetY, int offsetZ) {
        return showAd(name);
    }

    public boolean showWithArea(String name, int top, int right, int bottom, int marginHeight) {
        return showAd(name);
    }

    public void showWithListener(AdContainer container, String tag) {
        if (container != null && !shown.contains(container)) {
            shown.add(container);
            nativeAds.openEmbeddedAd(container, null);
        }
    }

    public void destroyNativeAd(AdContainer container) {
        if (container != null) {
            shown.remove(container);
            nativeAds.closeEmbeddedAd(container.getRequest());
        }
    }

    /** 关闭正在展示的浮窗/原生广告 */
    public void closeOverlay() {
        for (AdContainer container : new ArrayList<>(shown)) {
            destroyNativeAd(container);
        }
    }

    void dispatchLoaded(AdInfo info) {
        readyAds.put(info.getName(), info);
        dispatchLoaded();
    }

    void dispatchLoaded() {
        for (AdEventListener l : new ArrayList<>(adListeners)) l.onAdLoaded();
    }

    /** info 为 null: 宿主直接拉起的开屏, 没有游戏的广告请求 */
    void dispatchError(AdInfo info, int code) {
        for (AdEventListener l : new ArrayList<>(adListeners)) l.onAdError(code);
        for (MessageObserver o : new ArrayList<>(observers)) o.onMessageProgress(info, AdInfo.CODE_FAILED);
    }

    void dispatchShow(AdInfo info) {
        for (AdEventListener l : new ArrayList<>(adListeners)) l.onAdShow();
        for (MessageObserver o : new ArrayList<>(observers)) o.onMessageStart(info);
    }

    void dispatchClosed(AdInfo info) {
        for (AdEventListener l : new ArrayList<>(adListeners)) l.onAdClosed();
        for (MessageObserver o : new ArrayList<>(observers)) o.onMessageEnd(info);
    }

    void dispatchComplete(AdInfo info) {
        for (MessageObserver o : new ArrayList<>(observers)) o.onMessageReceived(info, AdEventType.COMPLETE, null);
    }
}
