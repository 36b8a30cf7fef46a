package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import java.util.List;

/** Reports a click on an item of a page. */
public class ClickDataTask implements Runnable {
    private final EventBean event = new EventBean();

    public ClickDataTask(String pageName, String noticePage, String noticeId, String itemId, String content,
                         String fromPage, String to, List<ItemBean> items) {
        event.type = "click";
        event.page = new PageBean(pageName, noticePage, noticeId);
        event.itemId = itemId;
        event.content = content;
        event.fromPage = fromPage;
        event.to = to;
        event.items = items;
    }

    @Override
    public void run() {
        event.time = System.currentTimeMillis();
        ReportData.eventBean = event;
        DataSDK.onEvent(event);
    }
}
