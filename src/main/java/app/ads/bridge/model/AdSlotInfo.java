package app.ads.bridge.model;

/**
 * 一条登录公告: id、正文、标题、排序值 (height)、频率规则 (interval: 1001 一次 / 1002 每天 / 1003 最多 width 次)、按钮类型 (adType: 1 退出 / 2 下一条)
 */
public class AdSlotInfo {
    private String adId;
    private String url;
    private String title;
    private int height;
    private int interval;
    private int width;
    private int adType;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }
}
