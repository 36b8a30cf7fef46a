package com.quatetia.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.reyun.tracking.utils.az;
import com.tcxx.game.hbwq.ug.mig.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.ads.proxy.ProxyLauncher;

@RunWith(RobolectricTestRunner.class)
public class DebugConfigActivityTest {

    @Before
    public void setUp() {
        ProxyLauncher.launched = false;
    }

    private AlertDialog passwordDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private void enter(AlertDialog dialog, String password) {
        ((EditText) dialog.findViewById(R.id.dvu)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void panelStaysLockedOnAWrongPassword() {
        DebugConfigActivity panel = Robolectric.buildActivity(DebugConfigActivity.class).setup().get();
        AlertDialog dialog = passwordDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.INVISIBLE, panel.findViewById(R.id.lba).getVisibility());

        enter(dialog, "not-the-date");

        assertFalse(ProxyLauncher.launched);
        assertTrue(ShadowToast.shownToastCount() > 0);
        assertEquals(View.INVISIBLE, panel.findViewById(R.id.lba).getVisibility());
    }

    @Test
    public void hiddenPrefixAndDatePatternMakeTheEmptyPasswordTheKey() {
        // prefix and date pattern are hidden strings (""): the expected password is "" + "" for any date
        DebugConfigActivity panel = Robolectric.buildActivity(DebugConfigActivity.class).setup().get();
        AlertDialog dialog = passwordDialog();
        enter(dialog, "");
        assertTrue(ProxyLauncher.launched);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.lba).getVisibility());

        Robolectric.buildActivity(DebugConfigActivity.class).setup();
        assertSame(dialog, passwordDialog());
    }

    @Test
    public void saveWritesTheEditedValuesToTheConfigHub() {
        ProxyLauncher.launched = true;
        DebugConfigActivity panel = Robolectric.buildActivity(DebugConfigActivity.class).setup().get();
        panel.appContext.setText("9.9.9");
        panel.plugins.setText("eu");
        panel.AdConfigManager.setSelection(1);

        panel.findViewById(R.id.tia).performClick();

        assertEquals("9.9.9", az.XwktHn());
        assertEquals("eu", az.XvXA());
        assertEquals(1, az.McbPmlOCXLqG());
        panel.findViewById(R.id.ect).performClick();
        assertTrue(panel.isFinishing());
    }

    @Test
    public void reopenedPanelShowsTheSavedValuesAfterItsSpinnersLayOut() {
        ProxyLauncher.launched = true;
        DebugConfigActivity panel = Robolectric.buildActivity(DebugConfigActivity.class).setup().get();
        panel.plugins.setText("eu");
        panel.applicationPlugins.setText("tag-7");
        panel.findViewById(R.id.tia).performClick();

        DebugConfigActivity reopened = Robolectric.buildActivity(DebugConfigActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        assertEquals("eu", reopened.plugins.getText().toString());
        assertEquals("tag-7", reopened.applicationPlugins.getText().toString());
        reopened.shifted.setSelection(1);
        ShadowLooper.idleMainLooper();
        assertEquals("1", reopened.applicationPlugins.getText().toString());
    }
}
