package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.milink.ReqReportOrder;
import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoticeAndReportTest {
    private final List<Object> tracked = DataCollectFactory.getInstance().tracked;

    @Before
    public void setUp() {
        MiCommplatform.sApplication = RuntimeEnvironment.getApplication();
        tracked.clear();
    }

    private List<Integer> nums() {
        List<Integer> nums = new ArrayList<>();
        for (Object bean : tracked) {
            if (bean instanceof OneTrackNumBean) {
                nums.add(((OneTrackNumBean) bean).num);
            }
        }
        return nums;
    }

    @Test
    public void noticeDialogEventsAreTrackedByDialogType() {
        NoticeTrackListener listener = new NoticeTrackListener(MiCommplatform.getInstance());
        listener.onDialogShow(new NoticeConfig("n0", 0));
        listener.onDialogShow(new NoticeConfig("n1", 1));
        listener.onDialogShow(new NoticeConfig("n2", 2));
        listener.onPositiveClick(new NoticeConfig("n2", 2), true);
        listener.onNegativeClick(new NoticeConfig("n1", 1), false);
        listener.onDialogClose(new NoticeConfig("n0", 0));
        listener.onDialogClose(new NoticeConfig("none", -1));
        listener.onLinkClick(new NoticeConfig("n0", 0));
        assertEquals(java.util.Arrays.asList(200, 210, 220, 221, 212, 2020), nums());
        OneTrackNumBean shown = (OneTrackNumBean) tracked.get(3);
        assertEquals("n1", shown.step);
        assertEquals("n0", ((OneTrackEventBean) tracked.get(tracked.size() - 1)).curpageId);
    }

    @Test
    public void faultNoticeWithoutAFaultStartsNoFaultScreen() {
        new FaultNoticeTask(MiCommplatform.getInstance(), new MiAppInfo()).run();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        new FaultNoticeRequestListener(null).onError("offline");
    }

    @Test
    public void orderReportIsTrackedAndHandedToTheServer() {
        MiReportOrder order = new MiReportOrder();
        order.setCpOrderId("o1");
        new ReportOrderTask(MiCommplatform.getInstance(), order).run();
        assertSame(order, ReqReportOrder.lastOrder);
        assertEquals(java.util.Collections.singletonList(10000), nums());
    }

    @Test
    public void rewardQueryWithoutAnAnswerIsTrackedAsAnError() {
        final List<Integer> errors = new ArrayList<>();
        PackageInfo info = new PackageInfo();
        info.versionCode = 3;
        info.versionName = "1.0";
        new RewardRequestTask(MiCommplatform.getInstance(), "pkg", info, new RewardListener() {
            @Override
            public void onSuccess(String title, String content, boolean rewarded) {
                errors.add(0);
            }

            @Override
            public void onError(int code) {
                errors.add(code);
            }
        }).run();
        assertEquals(java.util.Collections.singletonList(2053), nums());
        assertEquals(java.util.Collections.singletonList(-1), errors);
    }
}
