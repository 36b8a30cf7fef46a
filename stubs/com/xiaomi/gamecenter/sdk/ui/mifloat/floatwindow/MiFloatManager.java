// Stand-in for the game-center float window manager: holds the float button, its menu views, the layout it is attached to and its state.
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatViewUtils;

public class MiFloatManager {
    public interface FloatCloseListener {
        void onClose();
    }

    public static MiFloatView mFloatView;
    private static MiFloatManager instance;
    public final ScreenRect screenRect = new ScreenRect();
    public final ScreenRect screenSize = new ScreenRect();
    Context context;
    Handler handler;
    View rootView;
    ViewGroup parentLayout;
    View floatButtonView;
    View secondaryView;
    View overlayView;
    View menuView;
    boolean showing;
    boolean visible;
    boolean paused;
    public boolean pointShown;
    boolean loggedIn;
    SensorManager sensorManager;
    final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
        }

        @Override
        public void onAccuracyChanged(android.hardware.Sensor sensor, int accuracy) {
        }
    };

    public static synchronized MiFloatManager getInstance() {
        if (instance == null) {
            instance = new MiFloatManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
        if (mFloatView == null) {
            mFloatView = new MiFloatView(context);
        }
        floatButtonView = new ImageView(context);
        secondaryView = new FrameLayout(context);
        updateConfiguration(this, context);
    }

    public void attach(Activity activity) {
        if (context == null) {
            init(activity);
        }
        parentLayout = activity.findViewById(android.R.id.content);
    }

    public void detach() {
        FloatViewUtils.detach(mFloatView);
        parentLayout = null;
        showing = false;
    }

    public void release() {
        detach();
        mFloatView = null;
        context = null;
    }

    public void show() {
        visible = true;
        paused = false;
    }

    public void hide() {
        visible = false;
    }

    public void pause() {
        paused = true;
    }

    public void onLoginSuccess() {
        loggedIn = true;
    }

    public void onLoginFail() {
        loggedIn = false;
    }

    public void showPoint() {
        pointShown = true;
    }

    public void hidePoint() {
        pointShown = false;
    }

    public void hideMenu() {
        FloatViewUtils.removeFromParent(menuView);
    }

    public static String getTag() {
        return "MiFloatManager";
    }

    public static Handler getHandler(MiFloatManager m) {
        return m.handler;
    }

    public static Context getContext(MiFloatManager m) {
        return m.context;
    }

    public static View getRootView(MiFloatManager m) {
        return m.rootView;
    }

    public static void setRootView(MiFloatManager m, View view) {
        m.rootView = view;
    }

    public static ViewGroup getParentLayout(MiFloatManager m) {
        return m.parentLayout;
    }

    public static ViewGroup getContainer(MiFloatManager m) {
        return m.parentLayout;
    }

    public static ViewGroup getWindowContainer(MiFloatManager m) {
        return m.parentLayout;
    }

    public static View getMenuView(MiFloatManager m) {
        return m.menuView;
    }

    public static View getFloatButtonView(MiFloatManager m) {
        return m.floatButtonView;
    }

    public static View getSecondaryView(MiFloatManager m) {
        return m.secondaryView;
    }

    public static void setOverlayView(MiFloatManager m, View view) {
        m.overlayView = view;
    }

    public static void setShowing(MiFloatManager m, boolean showing) {
        m.showing = showing;
    }

    public static boolean isFloatShowing(MiFloatManager m) {
        return m.showing;
    }

    public static boolean isFloatViewShowing(MiFloatManager m) {
        return mFloatView != null && mFloatView.getParent() != null;
    }

    public static boolean isFloatEnabled(MiFloatManager m) {
        return mFloatView != null && mFloatView.isEnabled();
    }

    public static void restoreFloatView(MiFloatManager m) {
        mFloatView.setVisibility(View.VISIBLE);
        mFloatView.resetState();
    }

    public static boolean needsRelayout(MiFloatManager m) {
        return mFloatView != null && mFloatView.isLayoutRequested();
    }

    public static void relayout(MiFloatManager m) {
        if (m.parentLayout != null) {
            m.parentLayout.requestLayout();
        }
    }

    public static void updateConfiguration(MiFloatManager m, Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        m.screenRect.width = dm.widthPixels;
        m.screenRect.height = dm.heightPixels;
        m.screenSize.width = dm.widthPixels;
        m.screenSize.height = dm.heightPixels;
    }

    public static void updateFloatLayout(MiFloatManager m) {
        if (mFloatView != null) {
            mFloatView.requestLayout();
        }
    }

    public static void prepareShow(MiFloatManager m) {
        if (mFloatView.getParent() == null && m.parentLayout != null) {
            m.parentLayout.addView(mFloatView);
        }
    }

    public static void resetTouchState(MiFloatManager m) {
        m.handler.removeMessages(1003);
    }

    public static void showMenu(MiFloatManager m) {
        if (m.menuView != null && m.menuView.getParent() == null && m.parentLayout != null) {
            m.parentLayout.addView(m.menuView);
        }
    }

    public static void hideFloat(MiFloatManager m) {
        mFloatView.setVisibility(View.GONE);
        m.showing = false;
    }

    public static void showCannotOperateTip(MiFloatManager m) {
        m.handler.post(new ToastRunnable(m));
    }

    public static SensorManager getSensorManager(MiFloatManager m) {
        return m.sensorManager;
    }

    public static void setSensorManager(MiFloatManager m, SensorManager sensorManager) {
        m.sensorManager = sensorManager;
    }

    public static SensorEventListener getSensorListener(MiFloatManager m) {
        return m.sensorListener;
    }
}
