// Stand-in for the game-center data SDK: keeps its header and the events it is given; uploads nothing.
package com.xiaomi.gamecenter.gamesdk.datasdk.datasdk;

import android.app.Application;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataSDK {
    public interface HeaderProvider {
        void updateHeader();
    }

    public static Application application;
    public static final List<EventBean> events = new CopyOnWriteArrayList<>();
    public static String traceId;
    private static HBean header;
    private static HeaderProvider headerProvider;
    private static boolean logEnabled;

    public static void initDataSDK(Application app, HBean hBean) {
        application = app;
        header = hBean;
    }

    public static void initHeader(HeaderProvider provider) {
        headerProvider = provider;
    }

    public static HBean getHeader() {
        return header;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void updataTraceId() {
        traceId = UUID.randomUUID().toString();
    }

    public static void onEvent(EventBean event) {
        if (headerProvider != null) {
            headerProvider.updateHeader();
        }
        events.add(event);
    }
}
