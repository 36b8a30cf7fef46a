// Stand-in for the game-center data SDK's report header: keeps the values it is given.
package com.xiaomi.gamecenter.gamesdk.datasdk.bean;

public class HBean {
    public long localTime;
    public String network;
    public String fuid;
    public int sdkType;
    public String android;
    public String os;
    public String lang;
    public String region;
    public String timeZone;
    public String imeiMd5;
    public String imeiSha1;
    public String imeiSha2;
    public String ua;
    public String oaid;
    public String devAppId;
    public String sdkJarVersion;
    public String sdkServiceVersion;
    public String clientVersion;

    public void setLocalTime(long v) { localTime = v; }

    public void setNetwork(String v) { network = v; }

    public void setFuid(String v) { fuid = v; }

    public void setSdkType(int v) { sdkType = v; }

    public void setAndroid(String v) { android = v; }

    public void setOs(String v) { os = v; }

    public void setLang(String v) { lang = v; }

    public void setRegion(String v) { region = v; }

    public void setTimeZone(String v) { timeZone = v; }

    public void setImeiMd5(String v) { imeiMd5 = v; }

    public void setImeiSha1(String v) { imeiSha1 = v; }

    public void setImeiSha2(String v) { imeiSha2 = v; }

    public void setUa(String v) { ua = v; }

    public void setOaid(String v) { oaid = v; }

    public void setDevAppId(String v) { devAppId = v; }

    public void setSdkJarVersion(String v) { sdkJarVersion = v; }

    public void setSdkServiceVersion(String v) { sdkServiceVersion = v; }

    public void setClientVersion(String v) { clientVersion = v; }
}
