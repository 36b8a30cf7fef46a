package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPosition;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.MiFloatPositionUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ViewGroup content = activity.findViewById(android.R.id.content);
    private final List<String> events = new ArrayList<>();
    private MiFloatManager manager;
    private MiFloatView view;

    @Before
    public void setUp() {
        manager = MiFloatManager.getInstance();
        manager.release();
        manager.attach(activity);
        view = MiFloatManager.mFloatView;
        view.menu = new MiFloatView.Menu() {
            @Override
            public void onFloatViewClick() {
                events.add("click");
            }

            @Override
            public void onToggleAnimationEnd() {
                events.add("toggled");
            }
        };
    }

    private static MiFloatPosition at(int x, int y) {
        MiFloatPosition position = new MiFloatPosition();
        position.setX(x);
        position.setY(y);
        return position;
    }

    @Test
    public void floatButtonShowsAtItsPositionAndHides() {
        new ShowFloatViewTask(manager, at(10, 20)).run();
        assertSame(content, view.getParent());
        assertEquals(10f, view.getTranslationX(), 0f);
        assertEquals(20f, view.getTranslationY(), 0f);
        assertTrue(MiFloatManager.isFloatShowing(manager));

        new FloatWindowDismissTask(manager).run();
        assertNull(view.getParent());
        assertFalse(MiFloatManager.isFloatShowing(manager));

        new FloatWindowAttachTask(manager).run();
        assertSame(content, view.getParent());
    }

    @Test
    public void menuOpensBesideTheButtonAndCloses() {
        View menu = manager.secondaryView;
        new ShowFloatViewTask(manager, at(10, 20)).run();
        new FloatShowTask(manager, view, menu).run();
        assertSame(content, menu.getParent());
        assertEquals(0, ((FrameLayout.LayoutParams) menu.getLayoutParams()).leftMargin);
        assertEquals(20, ((FrameLayout.LayoutParams) menu.getLayoutParams()).topMargin);
        assertTrue(view.menuShowing);

        new FloatDismissTask(manager, true).run();
        assertNull(menu.getParent());
        assertNull(manager.floatButtonView.getParent());
        assertFalse(view.menuShowing);
        assertFalse(MiFloatManager.isFloatShowing(manager));

        view.moveTo(manager.screenRect.width - 10, 20);
        new FloatShowTask(manager, view, menu).run();
        assertEquals(manager.screenRect.width, ((FrameLayout.LayoutParams) menu.getLayoutParams()).leftMargin);
    }

    @Test
    public void animationsMoveTheButtonThroughItsStates() {
        new ToggleAnimationListener(view).onAnimationStart(new AlphaAnimation(0, 1));
        assertEquals(MiFloatView.STATUS.DISABLE, view.status);
        view.performClick();
        assertTrue(events.isEmpty());
        new ToggleAnimationListener(view).onAnimationEnd(new AlphaAnimation(0, 1));
        assertEquals(MiFloatView.STATUS.NORMAL, view.status);
        assertTrue(view.isEnabled());
        view.performClick();
        assertEquals("[toggled, click]", events.toString());

        new LeftHideAnimationListener(view).onAnimationStart(null);
        assertEquals(MiFloatView.STATUS.LEFT_HIDE, view.status);
        new FloatWindowCallback(manager).onEdgeHideTap();
        assertEquals(MiFloatView.STATUS.NORMAL, view.status);
        new RightHideAnimationListener(view).onAnimationStart(null);
        new RightHideAnimationListener(view).onAnimationEnd(null);
        assertEquals(MiFloatView.STATUS.RIGHT_HIDE, view.status);
        new ShowAnimationListener(view).onAnimationStart(null);
        assertEquals(MiFloatView.STATUS.NORMAL, view.status);
        new ResetAnimationListener(view).onAnimationStart(null);
        new LeftHideAnimationListener(view).onAnimationEnd(null);
        new ShowAnimationListener(view).onAnimationEnd(null);
        new ResetAnimationListener(view).onAnimationEnd(null);
    }

    @Test
    public void buttonThatCannotOperateHidesOnlyWhenAllowed() {
        MiFloatPositionUtils.setHideAllowed(activity, false);
        new ShowFloatViewTask(manager, at(0, 0)).run();
        FloatWindowCallback callback = new FloatWindowCallback(manager);
        callback.onCannotOperate();
        assertEquals(MiFloatView.STATUS.NOTHING_CAN_DO, view.status);
        assertFalse(view.isEnabled());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        view.performClick();
        assertTrue(events.isEmpty());

        callback.showFloat();
        assertEquals(MiFloatView.STATUS.NORMAL, view.status);
        MiFloatPositionUtils.setHideAllowed(activity, true);
        callback.onCannotOperate();
        assertEquals(View.GONE, view.getVisibility());

        callback.scheduleHide();
        assertTrue(MiFloatManager.getHandler(manager).hasMessages(1003));
        callback.onUserTouch();
        assertFalse(MiFloatManager.getHandler(manager).hasMessages(1003));
        callback.updatePosition(5, 6);
    }

    @Test
    public void layoutChangesUpdateTheScreenSize() {
        FloatLayoutCallback callback = new FloatLayoutCallback(manager, activity);
        manager.screenSize.width = 1;
        callback.onLayoutMeasured(0);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, manager.screenSize.width);
        callback.onFloatSizeChanged(0);
        assertTrue(manager.screenSize.height > 0);
        new ShowFloatViewTask(manager, at(0, 0)).run();
        view.status = MiFloatView.STATUS.LEFT_HIDE;
        callback.onConfigurationChanged(activity.getResources().getConfiguration());
        assertEquals(MiFloatView.STATUS.NORMAL, view.status);
        assertTrue(MiFloatManager.getHandler(manager).hasMessages(1009));
        assertTrue(manager.screenSize.toString().endsWith("}"));
    }

    @Test
    public void layoutMeasuredWithoutAParentLayoutTakesTheScreenWidth() {
        // A measure pass that comes before the manager has a layout to sit in still sets the width
        manager.detach();
        manager.screenSize.width = 1;
        new FloatLayoutCallback(manager, activity).onLayoutMeasured(0);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, manager.screenSize.width);
    }

    @Test
    public void sensorChoiceClosesTheDialog() {
        Dialog dialog = new Dialog(activity);
        dialog.show();
        MiFloatManager.FloatCloseListener close = () -> events.add("closed");
        new EnableSensorClickListener(manager, dialog, close).onClick(null);
        assertFalse(dialog.isShowing());
        assertNull(MiFloatManager.getSensorManager(manager));

        dialog.show();
        MiFloatManager.setSensorManager(manager, (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        new DisableSensorClickListener(manager, dialog, close).onClick(null);
        assertFalse(dialog.isShowing());
        assertEquals("[closed, closed]", events.toString());
    }

    @Test
    public void keyboardChangesReachTheButtonsListener() {
        view.listener = new com.xiaomi.gamecenter.sdk.ui.mifloat.utils.AndroidBug54971Workaround.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
                events.add("shown " + height);
            }

            @Override
            public void onKeyboardHidden(int height) {
                events.add("hidden " + height);
            }
        };
        new FloatKeyboardListener(view).onKeyboardShown(300);
        new FloatKeyboardListener(view).onKeyboardHidden(0);
        assertEquals("[shown 300, hidden 0]", events.toString());
    }
}
