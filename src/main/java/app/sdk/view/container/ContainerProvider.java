package app.sdk.view.container;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import app.ads.sdk.AdManager;

/**
 * 在当前页面里按 tag 找游戏留出的 FrameLayout 容器
 */
public class ContainerProvider {

    private static final ContainerProvider INSTANCE = new ContainerProvider();

    public static ContainerProvider getInstance() {
        return INSTANCE;
    }

    public FrameLayout findContainer(String tag) {
        Activity activity = AdManager.getInstance().getActivity();
        if (activity == null) {
            return null;
        }
        View view = activity.getWindow().getDecorView().findViewWithTag(tag);
        return view instanceof FrameLayout ? (FrameLayout) view : null;
    }
}
