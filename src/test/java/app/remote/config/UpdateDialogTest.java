package app.remote.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.screens.ScreensTest;
import com.tcxx.game.hbwq.ug.mig.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    @After
    public void tearDown() throws Exception {
        ScreensTest.useSettings(null);
    }

    @Test
    public void promptLeadsToTheMandatoryUpdateWithTheConfiguredText() throws Exception {
        ScreensTest.useSettings("<settings><update_text>v2 fixes</update_text></settings>");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateDialog.showUpdatePrompt(activity);
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(prompt.isShowing());

        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog mandatory = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotSame(prompt, mandatory);
        String message = ((TextView) mandatory.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains("v2 fixes"));
        assertEquals(activity.getString(R.string.zx9), org.robolectric.Shadows.shadowOf(mandatory).getTitle().toString());
    }

    @Test
    public void agreementModeAndLinksComeFromTheSettings() throws Exception {
        ScreensTest.useSettings("<settings><agreement_mode>3</agreement_mode>"
                + "<privacy_url_2>https://example.org/privacy</privacy_url_2></settings>");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(3, RemoteConfig.obtainInstance().getStatusCode());

        RemoteConfig.obtainInstance().reportDefaultChannel(activity, 2);
        assertEquals("https://example.org/privacy",
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
        RemoteConfig.obtainInstance().reportChannel(activity, 2);   // no user agreement link for company 2
        assertEquals(null, org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
