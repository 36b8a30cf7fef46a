package ad.banner.layout;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import ad.banner.view.AdSlotCallback;
import ad.banner.view.CloseListener;
import ad.mediation.base.AdInfo;
import ad.mediation.base.ScriptHost;
import ads.view.container.AdContainer;
import ads.view.container.AdContainerImpl;
import app.ads.sdk.AdManager;

/**
 * 同组的两条原生广告并排: 两个模板视图放进一个横排, 整体交给宿主
 */
public class DualBannerView extends LinearLayout implements AdSlotCallback {
    private final List<NativeAdView> views = new ArrayList<>();
    private CloseListener closeListener;

    public DualBannerView(Context context, String groupKey) {
        super(context);
        setOrientation(HORIZONTAL);
        for (AdInfo adInfo : AdManager.getInstance().findAdsByGroup(groupKey)) {
            AdContainer container = AdManager.getInstance().findContainer(adInfo);
            if (container != null) {
                views.add(new NativeAdView(context, (AdContainerImpl) container));
            }
        }
    }

    @Override
    public void bindAd(final ScriptHost host) {
        ScriptHost pair = new ScriptHost() {
            @Override
            public Activity getActivity() {
                return host != null ? host.getActivity() : AdManager.getInstance().getActivity();
            }

            @Override
            public void injectScript(View container, String tag) {
                addView(container, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
        };
        String tag = "";
        for (NativeAdView view : views) {
            view.bindAd(pair);
            tag = view.getImage();
        }
        if (host != null) {
            host.injectScript(this, tag);
        } else {
            AdManager.getInstance().notifyAdLoaded(this, tag);
        }
    }

    @Override
    public void onClick() {
        for (NativeAdView view : views) {
            view.onClick();
        }
    }

    @Override
    public void release() {
        for (NativeAdView view : views) {
            view.release();
        }
        views.clear();
        if (getParent() != null) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    @Override
    public void setOnCloseListener(CloseListener listener) {
        closeListener = listener;
    }
}
