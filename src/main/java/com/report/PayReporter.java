package com.report;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import app.asset.loader.DebugLog;
import app.dialog.PaySdkManager;
import app.dialog.SettingsBundle;

/**
 * 下单入口: 生成订单号交给 PayCallback, 再把订单交给 PaySdkManager; 渠道与补单的上报写入日志
 */
public final class PayReporter {

    private static final String TAG = "PayReporter";
    private static final Random RANDOM = new Random();
    private static PaySdkManager.PayCallback payCallback;

    private PayReporter() {
    }

    public static int getPayType() {
        return PaySdkManager.getInstance().getDefaultPayType();
    }

    public static int getMarketType() {
        return PaySdkManager.getInstance().getMarketType();
    }

    /** 最近一次下单所用的支付类型 */
    public static int getPayOperator() {
        return PaySdkManager.getInstance().getStatus();
    }

    public static void setPaymentListener(PaySdkManager.PaymentListener listener) {
        PaySdkManager.getInstance().setPaymentListener(listener);
    }

    public static void setPayCallback(PaySdkManager.PayCallback callback) {
        payCallback = callback;
    }

    public static void pay(int itemId, int price, int payType, String tag, String buyTag) {
        SettingsBundle bundle = new SettingsBundle();
        bundle.setMaxSize(itemId);
        bundle.setDepth(price);
        bundle.setPriority(payType);
        bundle.setNote(tag);
        bundle.setTag(buyTag);
        start(bundle);
    }

    /** 订单参数为 JSON 对象, 键同 SettingsBundle.toMap */
    public static void payWithJson(String json) {
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                String key = it.next();
                map.put(key, object.optString(key));
            }
        } catch (Exception e) {
            DebugLog.debugMessage(TAG, "bad order " + json);
        }
        start(new SettingsBundle(map));
    }

    private static void start(SettingsBundle bundle) {
        bundle.setSubtitle(System.currentTimeMillis() + String.format("%04d", RANDOM.nextInt(10000)));
        if (payCallback != null) {
            payCallback.onTradeId(bundle);
        }
        PaySdkManager.getInstance().handlePayOrder(bundle);
    }

    public static void reportChannel(int type, String sdkId) {
        DebugLog.debugDetail(TAG, "channel " + type + " " + sdkId);
    }

    public static void reportOrder(HashMap<String, String> order) {
        DebugLog.debugDetail(TAG, "replenished " + order);
    }
}
