package ad.mediation.base;

import java.util.ArrayList;
import java.util.List;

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

    private final List<AdEventListener> adListeners = new ArrayList<>();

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

    void dispatchLoaded() {
        for (AdEventListener l : new ArrayList<>(adListeners)) l.onAdLoaded();
    }

    void dispatchError(int code) {
        for (AdEventListener l : new ArrayList<>(adListeners)) l.onAdError(code);
    }

    void dispatchShow() {
        for (AdEventListener l : new ArrayList<>(adListeners)) l.onAdShow();
    }

    void dispatchClosed() {
        for (AdEventListener l : new ArrayList<>(adListeners)) l.onAdClosed();
    }
}
