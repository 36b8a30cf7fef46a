// Stand-in for the ad SDK's ad data (content plus the advertised app's fields).
package com.qq.e.comm.plugin.model;

public class AdData {
    public AdInfo adInfo;
    public String packageName;
    public int score;
    public long downloadCount;
    public double price;
    public String appName;
    public String iconUrl;
    public String description;
    public long fileSize;
    public int appStatus;

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setDownloadCount(long downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
