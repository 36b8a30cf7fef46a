package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

/** Reports an anti-addiction page event at the time it happened. */
public class AntiDataTask implements Runnable {
    public final long time;
    public final String pageName;
    public final String pageId;

    public AntiDataTask(long time, String pageName, String pageId) {
        this.time = time;
        this.pageName = pageName;
        this.pageId = pageId;
    }

    @Override
    public void run() {
        EventBean event = new EventBean();
        event.type = "anti";
        event.page = new PageBean(pageName, null, pageId);
        event.time = time;
        ReportData.eventBean = event;
        DataSDK.onEvent(event);
    }
}
