// Stand-in for the ad SDK's parsed ad info.
package com.qq.e.comm.plugin.model;

import java.util.Arrays;

public class AdInfo2 {
    public String id;
    public String url;
    public String title;
    public String desc;
    public String type;
    public String[] trackUrls;

    @Override
    public String toString() {
        return "AdInfo2{id=" + id + ", url=" + url + ", title=" + title + ", desc=" + desc + ", type=" + type
                + ", trackUrls=" + Arrays.toString(trackUrls) + "}";
    }
}
