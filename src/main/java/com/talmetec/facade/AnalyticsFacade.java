/*
 * Static entry points that forward payment and event reports to the AnalyticsManager singleton,
 * passing arguments on unchecked.
 */
package com.talmetec.facade;

import analytics.core.AnalyticsManager;

import java.util.HashMap;

/**
 * 数据分析接口
 */
public final class AnalyticsFacade {

    /**
     * The detailed form also carries currency and count; the short form below sends only value,
     * price and type.
     */
    public static void reportPaymentDetailed(double value, String currency, int count, double price, int type) {
        AnalyticsManager.getInstance().pay(value, currency, count, price, type);
    }

    public static void reportPayment(double value, double price, int type) {
        AnalyticsManager.getInstance().pay(value, price, type);
    }

    public static void reportEvent(String eventName, String value) {
        AnalyticsManager.getInstance().event(eventName, value);
    }

    public static void reportEventWithParams(String eventName, HashMap<String, String> params) {
        AnalyticsManager.getInstance().event(eventName, params);
    }

    /**
     * Private, so the class is never instantiated.
     */
    private AnalyticsFacade() {
    }

    /** 门面只转发到 AnalyticsManager，本身没有要准备的状态 */
    public static void initFacade() {
    }

    /**
     * Its body comes from a loaded native library; calling it before that library loads throws
     * UnsatisfiedLinkError.
     */
    public static native void nzYwPpvnCVJo();
}
