package app.popup.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ads.install.CachedAdInfo;
import app.device.id2.DeviceInfo;

@RunWith(RobolectricTestRunner.class)
public class PopupsTest {

    private final List<String> events = new ArrayList<>();

    private final PopupHost.PopupListener listener = new PopupHost.PopupListener() {
        public void onShown() { events.add("shown"); }
        public void onDismissed() { events.add("dismissed"); }
        public void onOpenClick(View openBtn) { events.add("open"); }
        public void onCancelClick(View closeBtn) { events.add("cancel"); }
    };

    private static CachedAdInfo ad(long exposedSeconds) {
        BaseAdInfo info = new Gson().fromJson("{\"id\":3,\"packageName\":\"com.example.game\",\"brand\":\"Shop\","
                + "\"parameters\":{\"popStyle\":\"POPUP_A\",\"popExposedTime\":\"" + exposedSeconds + "\"}}", BaseAdInfo.class);
        return CachedAdInfo.fromAdInfo(info, System.currentTimeMillis());
    }

    @Test
    public void dialogPopupShowsOverTheTopActivityAndHidesAfterItsTime() {
        // the screen size is measured through a window service whose name is hidden (""): give the measured value
        DeviceInfo.minScreenSize = 720;
        Robolectric.buildActivity(Activity.class).setup();
        DialogPopup popup = new DialogPopup();
        popup.show(ad(3), listener);
        assertNotNull(popup.dialog);
        assertTrue(popup.dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertNull(popup.dialog);
        assertEquals("[shown, dismissed]", events.toString());
    }
}
