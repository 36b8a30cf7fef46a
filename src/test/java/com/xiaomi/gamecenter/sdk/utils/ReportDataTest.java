package com.xiaomi.gamecenter.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportDataTest {
    @Test
    public void pageEventsAreReportedInOrderWithAFreshHeader() throws Exception {
        DataSDK.events.clear();
        ReportData.init(RuntimeEnvironment.getApplication(), "app1", "jar1", "svc1", "pkg1");
        HBean header = DataSDK.getHeader();
        assertEquals("app1", header.devAppId);
        assertEquals("OTHER", header.os);

        ReportData.setFuid(77L);
        ReportData.startEvent(3);
        assertSame(header, ReportData.header);
        ReportData.createViewData("home");
        ReportData.createClickData("home", "item1");
        ReportData.createBackData("home");
        ReportData.createAntiData("anti", "a1", 5L);
        long deadline = System.currentTimeMillis() + 5000;
        while (DataSDK.events.size() < 4 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }

        StringBuilder types = new StringBuilder();
        for (EventBean event : DataSDK.events) {
            types.append(event.type).append(' ').append(event.page.name).append(';');
        }
        assertEquals("view home;click home;back home;anti anti;", types.toString());
        assertEquals("item1", DataSDK.events.get(1).page.noticeId);
        assertEquals(5L, DataSDK.events.get(3).time);
        assertEquals("77", header.fuid);
        assertEquals(3, header.sdkType);
        assertEquals("home", ReportData.lastPb.name);
        assertNull(ReportData.pageBean);
        assertEquals(1, ReportData.pageBeanQueue.size());
    }

    @Test
    public void noticeViewIsReportedWithItsItemAsTheNoticeIdAndItsSourcePage() throws Exception {
        // The notice view helper's item id is the page's notice id and its source page the event's source page
        DataSDK.events.clear();
        ReportData.createNoticeViewData("notice", "noticePage", "item1", "home");
        long deadline = System.currentTimeMillis() + 5000;
        while (DataSDK.events.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }

        EventBean event = DataSDK.events.get(0);
        assertEquals("noticePage", event.page.noticePage);
        assertEquals("item1", event.page.noticeId);
        assertEquals("home", event.fromPage);
        assertNull(event.to);
    }
}
