// Stand-in for the game-center data SDK's page record.
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

public class PageBean {
    public final String name;
    public final String noticePage;
    public final String noticeId;

    public PageBean(String name, String noticePage, String noticeId) {
        this.name = name;
        this.noticePage = noticePage;
        this.noticeId = noticeId;
    }
}
