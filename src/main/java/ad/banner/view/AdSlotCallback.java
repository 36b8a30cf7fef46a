package ad.banner.view;

import ad.mediation.base.ScriptHost;

/**
 * 原生广告管理器持有的一个广告位视图: 绑定展示, 游戏点击, 关闭
 */
public interface AdSlotCallback {

    void bindAd(ScriptHost host);

    void onClick();

    void release();

    void setOnCloseListener(CloseListener listener);
}
