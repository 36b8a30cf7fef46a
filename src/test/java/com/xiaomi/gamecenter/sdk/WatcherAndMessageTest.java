package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;
import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MenuLayoutConfig;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgEntity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WatcherAndMessageTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void resumedActivityGetsTheFloatAndAPendingCrashNoticeScreen() {
        MiFloatManager.getInstance().release();
        AppWatcherCallback watcher = new AppWatcherCallback(MiCommplatform.getInstance());
        MiCommplatform.crashNotice = new SdkInitResult.CrashNotice(1, 1);
        try {
            watcher.onActivityResumed(activity);
        } finally {
            MiCommplatform.crashNotice = null;
        }
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForceInterceptActivity.class.getName(), started.getComponent().getClassName());
        assertSame(activity, MiCommplatform.foregroundActivity.get());
        assertSame(activity, MiMsgManager.getInstance().activity);

        watcher.onActivityResumed(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
        watcher.onActivityPaused(activity);
        MiAntiSDK.setActivity(activity);
        watcher.onExit();
        assertNull(MiAntiSDK.getActivity());
        assertNull(MenuLayoutConfig.getInstance().entity);
    }

    @Test
    public void messagesShowMarqueeAndPointUnlessPaused() {
        MiCommplatform.sApplication = RuntimeEnvironment.getApplication();
        MiFloatEventListener listener = new MiFloatEventListener(MiCommplatform.getInstance(), activity);
        listener.onMessage(new MiMsgEntity("news", true));
        assertEquals("news", MiMsgManager.getInstance().marquee);
        assertTrue(MiFloatManager.getInstance().pointShown);

        listener.onPause();
        listener.onMessage(new MiMsgEntity("later", false));
        assertEquals("news", MiMsgManager.getInstance().marquee);
        assertFalse(MiFloatManager.getInstance().pointShown);

        listener.onResume();
        listener.onMessage(new MiMsgEntity("again", false));
        assertEquals("again", MiMsgManager.getInstance().marquee);

        listener.onShowToast();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void antiAddictionCheckAnswersUnverifiedWithoutTheService() {
        MiCommplatform.sApplication = RuntimeEnvironment.getApplication();
        assertFalse(new AntiStateCheckTask(MiCommplatform.getInstance()).isVerified());
    }
}
