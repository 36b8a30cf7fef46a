package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import java.util.List;

/** Reports leaving a page with the back key; the page is no longer the current one. */
public class BackDataTask implements Runnable {
    private final EventBean event = new EventBean();

    public BackDataTask(String pageName, String noticePage, String noticeId, String content, String ext,
                        String fromPage, String to, List<ItemBean> items) {
        event.type = "back";
        event.page = new PageBean(pageName, noticePage, noticeId);
        event.content = content;
        event.ext = ext;
        event.fromPage = fromPage;
        event.to = to;
        event.items = items;
    }

    @Override
    public void run() {
        ReportData.lastPb = ReportData.pageBean;
        ReportData.pageBean = null;
        event.time = System.currentTimeMillis();
        ReportData.eventBean = event;
        DataSDK.onEvent(event);
    }
}
