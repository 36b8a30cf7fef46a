package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import java.util.List;

/** Reports leaving a page with the back key; the page is no longer the current one. */
public class BackDataTask implements Runnable {
    public final String pageName;
    public final String noticePage;
    public final String noticeId;
    public final String content;
    public final String ext;
    public final String fromPage;
    public final String to;
    public final List<ItemBean> items;

    public BackDataTask(String pageName, String noticePage, String noticeId, String content, String ext,
                        String fromPage, String to, List<ItemBean> items) {
        this.pageName = pageName;
        this.noticePage = noticePage;
        this.noticeId = noticeId;
        this.content = content;
        this.ext = ext;
        this.fromPage = fromPage;
        this.to = to;
        this.items = items;
    }

    @Override
    public void run() {
        PageBean page = new PageBean(pageName, noticePage, noticeId);
        ReportData.lastPb = ReportData.pageBean;
        ReportData.pageBean = null;
        EventBean event = new EventBean();
        event.type = "back";
        event.page = page;
        event.content = content;
        event.ext = ext;
        event.fromPage = fromPage;
        event.to = to;
        event.items = items;
        event.time = System.currentTimeMillis();
        ReportData.eventBean = event;
        DataSDK.onEvent(event);
    }
}
