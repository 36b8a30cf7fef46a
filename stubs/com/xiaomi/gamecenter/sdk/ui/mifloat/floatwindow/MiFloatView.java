// Stand-in for the game-center float button: an icon in a frame that keeps its state and position.
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround;

public class MiFloatView extends FrameLayout {
    public enum STATUS {
        NORMAL, LEFT_HIDE, RIGHT_HIDE, DISABLE, NOTHING_CAN_DO
    }

    public interface Menu {
        void onFloatViewClick();

        void onToggleAnimationEnd();
    }

    public STATUS status = STATUS.NORMAL;
    Menu menu;
    AndroidBug54971Workaround.KeyboardListener listener;
    boolean animating;
    boolean menuShowing;
    int buttonX;
    int buttonY;
    private final ImageView iconView;

    public MiFloatView(Context context) {
        super(context);
        iconView = new ImageView(context);
        addView(iconView);
        setOnClickListener(new FloatViewClickListener(this));
    }

    public static final String TAG = "MiFloatView";

    public static Menu getMenu(MiFloatView view) {
        return view.menu;
    }

    public static AndroidBug54971Workaround.KeyboardListener getListener(MiFloatView view) {
        return view.listener;
    }

    public static boolean isAnimating(MiFloatView view) {
        return view.animating;
    }

    public static void setAnimating(MiFloatView view, boolean animating) {
        view.animating = animating;
    }

    public static ImageView getIconView(MiFloatView view) {
        return view.iconView;
    }

    public void onMenuShow() {
        menuShowing = true;
    }

    public void onMenuDismiss() {
        menuShowing = false;
    }

    public void prepareMenuShow() {
        clearAnimation();
    }

    public int getButtonX() {
        return buttonX;
    }

    public int getButtonY() {
        return buttonY;
    }

    public int getButtonWidth() {
        return getWidth();
    }

    public int getButtonHeight() {
        return getHeight();
    }

    public boolean isRightSide() {
        return getParent() instanceof View && buttonX + getWidth() / 2 > ((View) getParent()).getWidth() / 2;
    }

    public void resetState() {
        status = STATUS.NORMAL;
        setEnabled(true);
        setClickable(true);
    }

    public void showFromLeft() {
        status = STATUS.NORMAL;
    }

    public void showFromRight() {
        status = STATUS.NORMAL;
    }

    public boolean isOnLeft() {
        return !isRightSide();
    }

    public boolean isOnRight() {
        return isRightSide();
    }

    public void moveTo(int x, int y) {
        buttonX = x;
        buttonY = y;
        setTranslationX(x);
        setTranslationY(y);
    }
}
