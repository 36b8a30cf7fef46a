package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.tcxx.game.hbwq.ug.mig.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import app.ads.sdk.AdManager;
import app.dialog.LocalServer;
import app.remote.config2.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class NoticeManager2Test {

    private Dialog form;

    @Before
    public void setUp() {
        AdManager.init(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(Activity.class).setup();
        NoticeManager2.instance = null;
        NoticeManager2.getInstance().showBlockingNotice("");
        form = ShadowDialog.getLatestDialog();
    }

    /** the app's setting realname_url, as the asset app_settings.xml would hold it */
    private static void realNameServer(String url) throws Exception {
        Field instance = AppSettings.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, url == null ? null : new AppSettings("<s><" + ReportClient.URL_KEY + ">" + url
                + "</" + ReportClient.URL_KEY + "></s>"));
    }

    @After
    public void tearDown() throws Exception {
        realNameServer(null);
    }

    private void submit(String name, String idNumber) {
        ((EditText) form.findViewById(R.id.lsu)).setText(name);
        ((EditText) form.findViewById(R.id.u6j)).setText(idNumber);
        form.findViewById(R.id.v9c).performClick();
    }

    @Test
    public void recheckKeepsTheOpenFormAndWhatIsTypedInIt() {
        ((EditText) form.findViewById(R.id.lsu)).setText("Li Lei");
        shadowOf(Looper.getMainLooper()).idle();
        NoticeManager2.getInstance().showNoticeWhenReady("");   // as the countdown's status check does
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(form, ShadowDialog.getLatestDialog());
        assertTrue(form.isShowing());
        assertEquals("Li Lei", ((EditText) form.findViewById(R.id.lsu)).getText().toString());

        form.dismiss();
        NoticeManager2.getInstance().showNoticeWhenReady("");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotSame(form, ShadowDialog.getLatestDialog());
    }

    @Test
    public void realNameFormRefusesAnEmptyNameAndDoesNotCallTheServer() throws Exception {
        try (LocalServer server = new LocalServer("{}")) {
            realNameServer(server.url);
            assertTrue(form.isShowing());
            submit("  ", "110101199003074514");
            Thread.sleep(300);
            assertTrue(server.requests.isEmpty());
            assertTrue(ShadowToast.shownToastCount() > 0);
            assertTrue(form.isShowing());
        }
    }

    @Test
    public void filledFormIsSentToTheRealNameServer() throws Exception {
        try (LocalServer server = new LocalServer("{\"\":1}")) {
            realNameServer(server.url);
            submit("Li Lei", "110101199003074514");
            // the server's answer comes back as a toast
            for (int i = 0; i < 250 && ShadowToast.shownToastCount() == 0; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(1, ShadowToast.shownToastCount());
            String body = server.requests.get(0);
            JSONObject sent = new JSONObject(body.substring(body.indexOf('{')));
            assertEquals("Li Lei", sent.getString("name"));
            assertEquals("110101199003074514", sent.getString("idNum"));
            assertTrue(form.isShowing());
        }
    }
}
