package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import java.util.List;

/** Reports a page view; the page becomes the current one. */
public class ViewDataTask implements Runnable {
    public final String pageName;
    public final String noticePage;
    public final String noticeId;
    public final String fromPage;
    public final String content;
    public final String ext;
    public final String to;
    public final List<ItemBean> items;

    public ViewDataTask(String pageName, String noticePage, String noticeId, String fromPage, String content,
                        String ext, String to, List<ItemBean> items) {
        this.pageName = pageName;
        this.noticePage = noticePage;
        this.noticeId = noticeId;
        this.fromPage = fromPage;
        this.content = content;
        this.ext = ext;
        this.to = to;
        this.items = items;
    }

    @Override
    public void run() {
        PageBean page = new PageBean(pageName, noticePage, noticeId);
        ReportData.lastPb = ReportData.pageBean;
        ReportData.pageBean = page;
        if (ReportData.pageBeanQueue != null) {
            ReportData.pageBeanQueue.offer(page);
        }
        EventBean event = new EventBean();
        event.type = "view";
        event.page = page;
        event.fromPage = fromPage;
        event.content = content;
        event.ext = ext;
        event.to = to;
        event.items = items;
        event.time = System.currentTimeMillis();
        ReportData.eventBean = event;
        DataSDK.onEvent(event);
    }
}
