// Stand-in for the ad SDK's ad content.
package com.qq.e.comm.plugin.model;

public class AdInfo {
    public String title;
    public String description;
    public String iconUrl;
    public String imageUrl;
    public String linkUrl;
    public long timestamp;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
