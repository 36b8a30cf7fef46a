package ad.feed.manager;

import ad.mediation.base.AdInfo;
import ad.mediation.base.ScriptHost;

/**
 * 信息流/原生/模板类广告: 聚合 SDK 没有这些格式, 请求与展示都报错回游戏
 */
public class FeedAdManager {

    public void init() {
    }

    public void requestAd(AdInfo info) {
        dispatchAdAction(info);
    }

    public void dispatchAdAction(AdInfo info) {
        info.reportLoadFailure(getClass().getSimpleName(), "unsupported ", "", info.getAction());
    }

    public void onAdBound(AdInfo info, ScriptHost host) {
        info.reportFailure(getClass().getSimpleName(), "unsupported ", "", info.getAction());
    }

    public void closeAd(AdInfo info) {
        info.markReleased();
    }

    public void releaseAd(AdInfo info) {
        info.markReleased();
    }
}
