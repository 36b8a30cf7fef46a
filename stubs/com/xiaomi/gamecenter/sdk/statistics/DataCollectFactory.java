// Stand-in for the game-center SDK's statistics collector: keeps what it is given, uploads nothing.
package com.xiaomi.gamecenter.sdk.statistics;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataCollectFactory {
    private static final DataCollectFactory instance = new DataCollectFactory();
    public final List<Object> tracked = new CopyOnWriteArrayList<>();
    public String fuid;

    public static DataCollectFactory getInstance() {
        return instance;
    }

    public void trackNum(OneTrackNumBean bean) {
        tracked.add(bean);
    }

    public void trackClick(OneTrackEventBean bean) {
        tracked.add(bean);
    }

    public void trackPV(OneTrackEventBean bean) {
        tracked.add(bean);
    }

    public void updateFuid(String fuid) {
        this.fuid = fuid;
    }
}
