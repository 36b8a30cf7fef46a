package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import java.util.List;

/** Reports a page view; the page becomes the current one. */
public class ViewDataTask implements Runnable {
    private final EventBean event = new EventBean();

    public ViewDataTask(String pageName, String noticePage, String noticeId, String fromPage, String content,
                        String ext, String to, List<ItemBean> items) {
        event.type = "view";
        event.page = new PageBean(pageName, noticePage, noticeId);
        event.fromPage = fromPage;
        event.content = content;
        event.ext = ext;
        event.to = to;
        event.items = items;
    }

    @Override
    public void run() {
        ReportData.lastPb = ReportData.pageBean;
        ReportData.pageBean = event.page;
        if (ReportData.pageBeanQueue != null) {
            ReportData.pageBeanQueue.offer(event.page);
        }
        event.time = System.currentTimeMillis();
        ReportData.eventBean = event;
        DataSDK.onEvent(event);
    }
}
