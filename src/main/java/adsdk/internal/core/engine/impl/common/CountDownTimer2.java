package adsdk.internal.core.engine.impl.common;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程上的重复计时: 延迟 delayMs 后每 periodMs 执行一次, 直到 cancel
 */
public class CountDownTimer2 {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tick;

    public void start(long delayMs, final long periodMs, final Runnable task) {
        cancel();
        tick = new Runnable() {
            @Override
            public void run() {
                task.run();
                if (tick == this) {
                    handler.postDelayed(this, periodMs);
                }
            }
        };
        handler.postDelayed(tick, delayMs);
    }

    public void cancel() {
        if (tick != null) {
            handler.removeCallbacks(tick);
            tick = null;
        }
    }
}
