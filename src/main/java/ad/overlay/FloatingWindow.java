package ad.overlay;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import app.lifecycle.ActivityHelper;

/**
 * 悬浮在当前 Activity 顶部的窗口, 展示一段时间后自动移除
 */
public final class FloatingWindow {

    private final View view;
    private final long exposedTime;
    private WindowManager windowManager;

    private final Runnable removeTask = new Runnable() {
        @Override
        public void run() {
            removeFromWindow();
        }
    };

    private FloatingWindow(View view, long exposedTime) {
        this.view = view;
        this.exposedTime = exposedTime;
    }

    public static FloatingWindow create(View view, long exposedTime) {
        return new FloatingWindow(view, exposedTime);
    }

    public void addToWindow() {
        Activity activity = ActivityHelper.getInstance().getTopActivity();
        if (activity == null || view.getParent() != null) {
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        windowManager = activity.getWindowManager();
        windowManager.addView(view, params);
        if (exposedTime > 0) {
            view.postDelayed(removeTask, exposedTime);
        }
    }

    public void removeFromWindow() {
        view.removeCallbacks(removeTask);
        if (windowManager != null && view.getParent() != null) {
            windowManager.removeViewImmediate(view);
        }
        windowManager = null;
    }
}
