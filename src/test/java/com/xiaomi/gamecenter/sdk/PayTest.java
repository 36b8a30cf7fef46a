package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Integer> codes = new ArrayList<>();
    private final OnPayProcessListener listener = new OnPayProcessListener() {
        @Override
        public void finishPayProcess(int code) {
            codes.add(code);
        }
    };

    @Before
    public void setUp() {
        MiCommplatform.sApplication = RuntimeEnvironment.getApplication();
        DataCollectFactory.getInstance().tracked.clear();
    }

    @After
    public void tearDown() {
        SDKConnection.setService(SDKConnection.getInstance(), null);
    }

    private static MiBuyInfo order(String orderId) {
        MiBuyInfo info = new MiBuyInfo();
        info.setCpOrderId(orderId);
        info.setProductCode("gems");
        info.setCount(1);
        return info;
    }

    @Test
    public void payWithTheServiceMissingIsUnpaid() {
        new MiUniPayTask(activity, order("o1"), listener).run();
        new MiUniPayTask(activity, order(""), listener).run();
        assertEquals(-18003, (int) codes.get(0));
        assertEquals(-18003, (int) codes.get(1));
    }

    @Test
    public void servedPayPassesTheServiceAnswerOn() {
        FakeGameCenterService service = new FakeGameCenterService();
        SDKConnection.setService(SDKConnection.getInstance(), service);
        new MiUniPayTask(activity, order("o1"), listener).run();
        service.payCode = -18008;
        new MiUniPayTask(activity, order("o2"), listener).run();
        assertEquals(0, (int) codes.get(0));
        assertEquals(-18003, (int) codes.get(1));
        assertEquals(3091, ((OneTrackNumBean) DataCollectFactory.getInstance().tracked.get(1)).num);
    }

    @Test
    public void payCallbackMapsErrorCodes() {
        PayCallbackAdapter adapter = new PayCallbackAdapter("42", activity, listener);
        adapter.onPayFailed(713, "limit");
        adapter.onPayFailed(606, "limit");
        adapter.onPayFailed(500, "failed");
        adapter.onPaySuccess("{}");
        assertEquals(-18005, (int) codes.get(0));
        assertEquals(-18005, (int) codes.get(1));
        assertEquals(-18003, (int) codes.get(2));
        assertEquals(0, (int) codes.get(3));
        assertEquals("failed", ShadowToast.getTextOfLatestToast());
        assertTrue(((OneTrackNumBean) DataCollectFactory.getInstance().tracked.get(1)).num == 3090);
    }
}
