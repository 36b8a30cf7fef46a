package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.FloatManagerSetupTask;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.utils.AsyncInitUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DialogTasksTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void confirmDialogButtonOpensThePageAndCloses() {
        new ConfirmDialogTask(MiCommplatform.getInstance(), activity).run();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void toastsShowTheirText() {
        new ShowToastRunnable(activity).run();
        SdkInitTask initTask = new SdkInitTask(MiCommplatform.getInstance(), new MiAppInfo(), activity);
        new InitFailToastTask(initTask).run();
        assertEquals(2, ShadowToast.shownToastCount());
        new InitProcessLogger(new MiOauthProvider()).finishInitProcess(Collections.<String>emptyList(), 0);
    }

    @Test
    public void initWithoutAnAnswerSetsNothingUp() {
        MiCommplatform.sApplication = RuntimeEnvironment.getApplication();
        MiCommplatform.crashNotice = null;
        new SdkInitTask(MiCommplatform.getInstance(), new MiAppInfo(), activity).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AsyncInitUtils.lastResult);
        assertNull(MiCommplatform.crashNotice);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** The exit, connection and float-tip dialogs inflate layouts named by hidden strings; "" names no layout. */
    @Test
    public void dialogsWithHiddenLayoutNamesCannotInflate() {
        assertThrows(Resources.NotFoundException.class, new ExitDialogTask(MiCommplatform.getInstance(), activity)::run);
        MiAntiSDK.setActivity(activity);
        try {
            assertThrows(Resources.NotFoundException.class, ConnectionDialogManager.getInstance()::onConnectFailed);
            assertThrows(Resources.NotFoundException.class, ConnectionDialogManager.getInstance()::onTimeout);
        } finally {
            MiAntiSDK.setActivity(null);
        }
        MiFloatManager.getInstance().attach(activity);
        assertThrows(Resources.NotFoundException.class, new FloatManagerSetupTask(MiFloatManager.getInstance())::run);
    }
}
