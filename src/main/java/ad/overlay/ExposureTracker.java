package ad.overlay;

import android.os.Handler;
import android.view.View;

import app.util.ViewUtils;

/**
 * 曝光检查: 每隔一段时间看视图露出是否够多, 够了就回调一次 onAdShow
 */
public class ExposureTracker implements Runnable {

    private static final float VISIBLE_RATIO = 0.5f;
    private static final long CHECK_INTERVAL_MS = 500;

    public interface ExposureListener {
        void onAdShow();
    }

    private final Handler handler;
    private final View view;
    private final ExposureListener listener;
    private boolean shown;

    public ExposureTracker(Handler handler, View view, ExposureListener listener) {
        this.handler = handler;
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (shown) {
            return;
        }
        if (ViewUtils.isViewVisible(view, VISIBLE_RATIO)) {
            shown = true;
            listener.onAdShow();
        } else {
            handler.postDelayed(this, CHECK_INTERVAL_MS);
        }
    }
}
