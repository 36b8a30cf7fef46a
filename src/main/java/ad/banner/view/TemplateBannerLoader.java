package ad.banner.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import ad.mediation.base.AdInfo;
import ad.mediation.base.ScriptHost;
import ads.view.container.AdContainer;
import ads.view.container.AdContainerImpl;
import ads.view.container.AdViewHolder;
import app.ads.sdk.AdManager;

/**
 * 模板广告视图的基类: bindAd 时先建视图 (getTitle), 再定布局 (getKeywords), 然后取素材并交给宿主显示;
 * 关闭时释放广告数据并通知关闭监听
 */
public abstract class TemplateBannerLoader extends FrameLayout implements AdSlotCallback {
    /** 广告数据 (标题, 描述, 图片, 原生视图) */
    public AdContainerImpl appContext;
    /** 游戏的广告请求 (展示参数, 事件上报) */
    public AdInfo plugins;
    /** 注册为点击区域的视图 */
    public List<View> exitGameCallback = new ArrayList<>();
    public AdViewHolder.Builder exitGameFallback;
    /** 素材已就绪 */
    public boolean adEventListener;
    public Animator animator;
    public Bitmap cacheBitmap;
    public CloseListener onCloseListener;

    public TemplateBannerLoader(Context context, AttributeSet attrs, int defStyleAttr, AdContainer adContainer) {
        super(context, attrs, defStyleAttr);
        appContext = (AdContainerImpl) adContainer;
        plugins = adContainer.getRequest();
    }

    /** 建视图 */
    public abstract void getTitle();

    /** 定布局参数; false 时不展示 */
    public abstract boolean getKeywords();

    /** 广告类型, 交给宿主 */
    public abstract String getImage();

    public abstract void setMediaViewParams(View view);

    public abstract void setImageViewParams(Bitmap bitmap);

    public abstract void setAdResources(ScriptHost host);

    public abstract void onAdReady(ScriptHost host);

    public abstract void onAdLoaded(ScriptHost host, String adType);

    public abstract void bindView(AdViewHolder viewHolder);

    public boolean isAutoLoad() {
        return false;
    }

    @Override
    public void bindAd(ScriptHost host) {
        getTitle();
        showAd(host);
    }

    public void showAd(ScriptHost host) {
        if (getKeywords()) {
            setAdResources(host);
            onAdReady(host);
        }
    }

    @Override
    public void onClick() {
        if (plugins != null) {
            plugins.reportClick();
        }
    }

    @Override
    public void setOnCloseListener(CloseListener listener) {
        onCloseListener = listener;
    }

    public void openLandingPage() {
        if (appContext != null) {
            AdManager.getInstance().openUrl(appContext.getLandingUrl());
        }
    }

    public void closeAd(int type) {
        release();
    }

    public void close() {
        release();
    }

    @Override
    public void release() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (appContext != null) {
            appContext.release();
        }
        appContext = null;
        plugins = null;
        cacheBitmap = null;
        if (onCloseListener != null) {
            onCloseListener.onClose();
        }
    }
}
