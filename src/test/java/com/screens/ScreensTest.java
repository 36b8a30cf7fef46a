package com.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.app.login.LoginActivity;
import com.auth.VivoAuthActivity;
import com.rendatix.TipActivity;
import com.tcxx.game.hbwq.ug.mig.R;
import com.torvelia.SdkInitializer;
import com.widget.RatioFrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import app.remote.config2.AppSettings;

/** The small com/ screens, the ratio layout and the start-up initializer. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    public static void useSettings(String xml) throws Exception {
        Field field = AppSettings.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, xml == null ? null : new AppSettings(xml));
    }

    @After
    public void tearDown() throws Exception {
        useSettings(null);
        SdkInitializer.inited = false;
    }

    @Test
    public void authNoticeClosesOnlyByItsConfirmButton() {
        VivoAuthActivity activity = Robolectric.buildActivity(VivoAuthActivity.class).setup().get();
        View confirm = activity.findViewById(R.id.vivo_auth_confirm);
        assertTrue(confirm.isShown());

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        confirm.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tipShowsItsMessageAndClosesOnCloseOrOutsideTouch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TipActivity.class).putExtra("", "rest a while");
        TipActivity tip = Robolectric.buildActivity(TipActivity.class, intent).setup().get();
        assertEquals("rest a while", ((TextView) tip.findViewById(R.id.uo_)).getText().toString());
        tip.findViewById(R.id.eyh).performClick();
        assertTrue(tip.isFinishing());

        TipActivity other = Robolectric.buildActivity(TipActivity.class, intent).setup().get();
        long now = SystemClock.uptimeMillis();
        assertFalse(other.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0)) && other.isFinishing());
        assertTrue(other.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_OUTSIDE, 1, 1, 0)));
        assertTrue(other.isFinishing());
    }

    @Test
    public void ratioLayoutDerivesOneSideFromTheOther() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RatioFrameLayout heightFromWidth = new RatioFrameLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rux, "2.0").addAttribute(R.attr.g9o, "1").build());
        heightFromWidth.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(100, heightFromWidth.getMeasuredHeight());

        RatioFrameLayout widthFromHeight = new RatioFrameLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rux, "2.0").addAttribute(R.attr.g9o, "0").build());
        widthFromHeight.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        assertEquals(100, widthFromHeight.getMeasuredWidth());
    }

    @Test
    public void startupInitializerOpensTheLoginScreenOnceWhenLoginIsRequired() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        useSettings("<settings><login_required>1</login_required></settings>");
        SdkInitializer.inited = false;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new SdkInitializer().init(host);
        new SdkInitializer().init(host);

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertNull(shadowOf(host).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void startupInitializerStartsNothingWithoutLoginOrAgeCheck() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new SdkInitializer().init(host);
        assertTrue(SdkInitializer.inited);
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void loginScreenStaysUntilASignInSucceeds() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        login.findViewById(R.id.login_button).performClick();
        assertEquals(login.getString(R.string.login_unavailable),
                ((TextView) login.findViewById(R.id.login_message)).getText().toString());
        login.onBackPressed();
        assertFalse(login.isFinishing());
        assertNotNull(login.findViewById(R.id.login_message));
    }
}
