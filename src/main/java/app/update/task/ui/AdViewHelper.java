package app.update.task.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 把广告视图从界面上摘下
 */
public class AdViewHelper {

    public static void removeView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void release(ViewGroup container) {
        if (container != null) {
            container.removeAllViews();
            removeView(container);
        }
    }

    /** 手机 (最短边小于 600dp), 不是平板 */
    public static boolean isPhone(Activity activity) {
        return activity.getResources().getConfiguration().smallestScreenWidthDp < 600;
    }
}
