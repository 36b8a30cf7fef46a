package com.talmetec;

import com.talmetec.facade.AnalyticsFacade;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件上报: 交给数据分析门面
 */
public final class AnalyticsReporter {

    private AnalyticsReporter() {
    }

    public static void reportEvent(String eventName, Map<String, Object> data) {
        HashMap<String, String> params = new HashMap<>();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            params.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        AnalyticsFacade.reportEventWithParams(eventName, params);
    }

    public static void reportEventWithParams(String eventName, HashMap<String, String> params) {
        AnalyticsFacade.reportEventWithParams(eventName, params);
    }

    public static void reportAction(String eventName) {
        AnalyticsFacade.reportEvent(eventName, "");
    }
}
