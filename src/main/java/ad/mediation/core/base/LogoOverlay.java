package ad.mediation.core.base;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ads.sdk.AdManager;

/**
 * 开屏时盖在当前页面上的一层, 广告容器加在它里面
 */
public class LogoOverlay {

    private static final LogoOverlay INSTANCE = new LogoOverlay();

    public static LogoOverlay getInstance() {
        return INSTANCE;
    }

    public ViewGroup showImageLogo(String tag) {
        Activity activity = AdManager.getInstance().getCurrentActivity();
        FrameLayout overlay = new FrameLayout(activity);
        overlay.setTag(tag);
        activity.addContentView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return overlay;
    }
}
