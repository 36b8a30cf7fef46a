package ad.feed.manager;

import ad.mediation.base.AdInfo;
import ad.mediation.base.ScriptHost;

/**
 * 聚合 SDK 没有的模板广告: 加载与展示都报错回游戏
 */
public class TemplateAdManager {

    public void init() {
    }

    public void dispatchError(AdInfo info) {
        info.reportLoadFailure(getClass().getSimpleName(), "unsupported ", "", info.getAction());
    }

    public void handleErrorWithContext(AdInfo info, ScriptHost host) {
        info.reportFailure(getClass().getSimpleName(), "unsupported ", "", info.getAction());
    }

    public void handleError(AdInfo info) {
        info.markReleased();
    }

    public void releaseAd(AdInfo info) {
        info.markReleased();
    }
}
