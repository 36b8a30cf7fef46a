// Stand-in for the game-center data SDK's event record.
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

import java.util.List;

public class EventBean {
    public String type;
    public PageBean page;
    public String itemId;
    public String content;
    public String ext;
    public String fromPage;
    public String to;
    public List<ItemBean> items;
    public long time;
}
