package app.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * 广告按钮的提示动画: 按钮轻微放大再复原, 反复播放 (repeatForever 为 false 时播三次)
 */
public class TemplateBannerLoader {

    private static final int FINITE_REPEATS = 3;

    private final boolean repeatForever;
    private View target;
    private Animation animation;

    public TemplateBannerLoader(boolean repeatForever) {
        this.repeatForever = repeatForever;
    }

    public void setTargetView(View view) {
        this.target = view;
    }

    public boolean isRunning() {
        return animation != null && animation.hasStarted() && !animation.hasEnded();
    }

    public void start() {
        if (target == null) {
            return;
        }
        animation = new ScaleAnimation(1f, 1.08f, 1f, 1.08f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(600);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(repeatForever ? Animation.INFINITE : FINITE_REPEATS * 2 - 1);
        target.startAnimation(animation);
    }

    public void stop() {
        if (target != null) {
            target.clearAnimation();
        }
        animation = null;
    }
}
