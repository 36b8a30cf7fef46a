package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import java.util.List;

/** Reports a click on an item of a page. */
public class ClickDataTask implements Runnable {
    public final String pageName;
    public final String noticePage;
    public final String noticeId;
    public final String itemId;
    public final String content;
    public final String fromPage;
    public final String to;
    public final List<ItemBean> items;

    public ClickDataTask(String pageName, String noticePage, String noticeId, String itemId, String content,
                         String fromPage, String to, List<ItemBean> items) {
        this.pageName = pageName;
        this.noticePage = noticePage;
        this.noticeId = noticeId;
        this.itemId = itemId;
        this.content = content;
        this.fromPage = fromPage;
        this.to = to;
        this.items = items;
    }

    @Override
    public void run() {
        EventBean event = new EventBean();
        event.type = "click";
        event.page = new PageBean(pageName, noticePage, noticeId);
        event.itemId = itemId;
        event.content = content;
        event.fromPage = fromPage;
        event.to = to;
        event.items = items;
        event.time = System.currentTimeMillis();
        ReportData.eventBean = event;
        DataSDK.onEvent(event);
    }
}
