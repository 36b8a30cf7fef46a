// Stand-in for the game-center SDK's serialisable copy of the app registration.
package com.xiaomi.gamecenter.sdk.entry;

import java.io.Serializable;

public class MiAppEntry implements Serializable {
    public final String appId;

    public MiAppEntry(MiAppInfo info) {
        this.appId = info == null ? null : info.getAppId();
    }
}
