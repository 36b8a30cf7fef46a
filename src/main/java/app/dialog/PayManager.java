/*
 * Coordinates in-app purchases: it turns order requests into parameter maps, sends tracking
 * events, hands each order to PayReporter and keeps per-trade order details for later lookup. The
 * two full orderPay overloads fill tempInfo with the current order, stamp it with a time-based id,
 * register a trade-id callback and then start the payment. When that callback delivers a trade id,
 * tempInfo is copied into payMaps under that id and the whole cache is written to PrefsStore;
 * payMaps is reloaded from PrefsStore whenever it is null or empty. Order lookups run on worker
 * threads: two block the caller on a latch, one reports through UnshippedCallback, and
 * checkOrderId records the server's answer through updateOrderState.
 */
package app.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.report.PayReporter;
import com.ot.ads.AdProvider;
import com.reyun.tracking.utils.az;
import com.evtelin.plugin.PluginTrackingManager;

import app.ads.sdk.AdManager;
import app.asset.loader.DebugLog;
import app.asset.loader.PrefsStore;
import app.asset.loader.StringCodec;
import app.util.MainThreadRunner;
import app.http.client.HttpRequestHelper;
import app.message.request.Detail;
import app.message.request.Request;
import app.util.singleton.Singleton;
import app.usage.sdk.core.ads.AdProviderHolder;
import app.ui.approve.dialog.ApproveDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the order cache and the in-progress order in instance fields; getInstance is the accessor
 * the rest of the code uses to reach them.
 */
public class PayManager extends Singleton {
    /**
     * Cache from trade id to the order parameters saved for it. It counts as not loaded when null
     * or empty: getPayGiftParam and putPayMap both reload it from PrefsStore in that case before
     * using it.
     */
    private HashMap<String, HashMap<String, String>> payMaps = new HashMap<>();
    /**
     * Parameters of the order currently being placed. orderPay replaces it with a fresh map from
     * buildOrderParams, the trade-id callback adds the trade id to it, and getPayGiftParam and
     * clearOrderTempInfo empty it. getOrderTempInfo hands out this same map, not a copy.
     */
    private HashMap<String, String> tempInfo = new HashMap<>();
    /**
     * Receiver for getUnshippedOrderListInThread; when it is null that method still builds its
     * result but delivers it nowhere.
     */
    private UnshippedCallback unshippedCallback = null;

    /**
     * Status passed in is 1 when unshipped orders were found, 0 when there were none and -1 when
     * building the JSON failed; data is the JSON text.
     */
    public interface UnshippedCallback {
        void onUnshippedResult(int status, String data);
    }

    /**
     * Builds the string map stored as an order's parameters. Numeric arguments become text through
     * string concatenation, and so does note, so a null note becomes the text null, while tag,
     * buyTag and region are stored as given and may be null.
     */
    private HashMap<String, String> buildOrderParams(int itemId, int price, int payType, String tag, String buyTag, int quantity, String region, String note) {
        DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 159), Base64DecryptUtils.decrypt(new byte[]{}, 85));
        HashMap<String, String> params = new HashMap<>();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 222), "" + itemId);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 153), "" + price);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 65), region);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 83), "" + payType);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 106), tag);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 4), buyTag);
        String priceKey;
        String priceValue;
        // With a quantity the price is stored per unit, otherwise as given
        if (quantity != 0) {
            // Integer division truncates: price 10 with quantity 3 stores 3. Quantity 0 takes the
            // other branch, so no division by zero occurs, and the price then goes under a
            // different key than in this branch.
            priceValue = "" + (price / quantity);
            priceKey = HexDecryptUtils.decrypt(new byte[]{}, 49);
        } else {
            priceValue = "" + price;
            priceKey = Base64DecryptUtils.decrypt(new byte[]{}, 210);
        }
        params.put(priceKey, priceValue);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 140), "" + quantity);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 99), "" + note);
        DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 165), Base64DecryptUtils.decrypt(new byte[]{}, 126));
        return params;
    }

    /**
     * Looks the instance up through Singleton keyed by this class and casts the result to
     * PayManager.
     */
    public static PayManager getInstance() {
        return (PayManager) Singleton.getInstance(PayManager.class);
    }

    /**
     * Records an order's outcome as a SettingsBundle exit code: isSuccess 0 gives code 0 and any
     * other value gives 1, while showPayFailDialog uses 2 for a dismissed failure. A bundle
     * already found for the order id is updated and saved; otherwise a new bundle is built with
     * the order id as its subtitle.
     */
    public void updateOrderState(String orderId, int isSuccess) {
        SettingsBundle settingsBundle;
        if (isSuccess == 0) {
            settingsBundle = UrlReporter.getInstance().findLegacy(orderId);
            if(settingsBundle != null){
                settingsBundle.setExitCode(0);
                PaySdkManager.getInstance().saveBundle(settingsBundle);
                // Returning here skips the debug note, so the note is logged only when a new
                // bundle had to be created.
                return;
            } else {
                // No stored bundle for this id, so one is built from scratch with only title,
                // subtitle and exit code set.
                settingsBundle = new SettingsBundle();
                settingsBundle.setTitle(Base64DecryptUtils.decrypt(new byte[]{}, 65));
                settingsBundle.setSubtitle(orderId);
                settingsBundle.setExitCode(0);
                PaySdkManager.getInstance().saveBundle(settingsBundle);
            }
            DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 211), Base64DecryptUtils.decrypt(new byte[]{}, 219));
        } else {
            settingsBundle = UrlReporter.getInstance().findLegacy(orderId);
            if(settingsBundle != null){
                settingsBundle.setExitCode(1);
                PaySdkManager.getInstance().saveBundle(settingsBundle);
                return;
            } else {
                settingsBundle = new SettingsBundle();
                settingsBundle.setTitle(HexDecryptUtils.decrypt(new byte[]{}, 249));
                settingsBundle.setSubtitle(orderId);
                settingsBundle.setExitCode(1);
                PaySdkManager.getInstance().saveBundle(settingsBundle);
            }
            DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 137), Base64DecryptUtils.decrypt(new byte[]{}, 63));
        }
    }

    /**
     * This and the following lifecycle hooks pass their arguments straight through to
     * PaySdkManager with no extra work.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PaySdkManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    public void activityOnCreate(Activity activity) {
        PaySdkManager.getInstance().activityOnCreate(activity);
    }

    public void activityOnDestroy(Activity activity) {
        PaySdkManager.getInstance().activityOnDestroy(activity);
    }

    public void activityOnNewIntent(Intent intent) {
        PaySdkManager.getInstance().activityOnNewIntent(intent);
    }

    public void activityOnPause(Activity activity) {
        PaySdkManager.getInstance().activityOnPause(activity);
    }

    public void activityOnResume(Activity activity) {
        PaySdkManager.getInstance().activityOnResume(activity);
    }

    public void activityOnStart(Activity activity) {
        PaySdkManager.getInstance().activityOnStart(activity);
    }

    public void applicationAttachBaseContext(Application app, Context base) {
        PaySdkManager.getInstance().applicationAttachBaseContext(app, base);
    }

    public void applicationOnCreate(Application app) {
        PaySdkManager.getInstance().applicationOnCreate(app);
    }


    /**
     * Asks the server whether an order went through and records the answer with updateOrderState.
     * An empty id does nothing, and a null id throws NullPointerException at the length call. The
     * request runs on a new thread, so the method returns before any state is recorded.
     */
    public void checkOrderId(final String orderId) {
        if (orderId.length() > 0) {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    // The base address comes from az.RNOvWI; the order id is wrapped in a JSON
                    // object, encoded by StringCodec and appended to it before the GET request.
                    String str = az.RNOvWI(Base64DecryptUtils.decrypt(new byte[]{}, 103), Base64DecryptUtils.decrypt(new byte[]{}, 156));
                    JSONObject jsonObject = new JSONObject();
                    String key = HexDecryptUtils.decrypt(new byte[]{}, 36);
                    try {
                        jsonObject.put(key, orderId);
                        str += StringCodec.encode(jsonObject.toString());
                        String buf = new HttpRequestHelper().get(str).getContent();
                        // An empty or null body ends the thread without touching the order state,
                        // leaving any earlier status in place.
                        if (!TextUtils.isEmpty(buf)) {
                            JSONObject jsonObject4 = new JSONObject(buf);
                            // The outer response must carry the expected fields and status;
                            // otherwise the body is logged and the order is marked failed.
                            // getString throws JSONException when its field is absent, which jumps
                            // to the catch and leaves the state unchanged.
                            if (jsonObject4.has(Base64DecryptUtils.decrypt(new byte[]{}, 103)) &&
                                    jsonObject4.getString(Base64DecryptUtils.decrypt(new byte[]{}, 46)).equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 59)) &&
                                    jsonObject4.has(Base64DecryptUtils.decrypt(new byte[]{}, 150))) {
                                // The payload field holds a JSON object encoded as a string, so it
                                // is parsed a second time.
                                JSONObject jsonObject5 = new JSONObject(jsonObject4.getString(HexDecryptUtils.decrypt(new byte[]{}, 116)));
                                if (jsonObject5.has(Base64DecryptUtils.decrypt(new byte[]{}, 9)) &&
                                        jsonObject5.getString(Base64DecryptUtils.decrypt(new byte[]{}, 69)).equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 181))) {
                                    // Exit code 0 is written only when the inner status matches;
                                    // any other inner result writes 1.
                                    updateOrderState(orderId, 0);
                                    return;
                                } else {
                                    updateOrderState(orderId, 1);
                                }
                            } else {
                                DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 196), buf);
                                updateOrderState(orderId, 1);
                            }

                        }
                    } catch (JSONException e) {
                        // Parse failures are only printed; no state is recorded for the order on
                        // this path.
                        e.printStackTrace();
                    }
                }
            };
            thread.start();
        }
    }

    /**
     * Empties the in-progress order in place, so a map previously returned by getOrderTempInfo
     * becomes empty too.
     */
    public void clearOrderTempInfo() {
        DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 120), HexDecryptUtils.decrypt(new byte[]{}, 99));
        tempInfo.clear();
    }

    /**
     * Looks up the stored record for an order on a worker thread and blocks the caller until it
     * finishes, returning the record as a JSON object string. It returns an empty string when no
     * record exists and null if building the JSON threw, since the slot is then never filled.
     */
    public String consumeOrderLocked(final String orderId) {
        // A latch of one: the worker counts it down in finally, so the waiting caller is released
        // on every path, including the early return for a missing record.
        final CountDownLatch signal = new CountDownLatch(1);
        // A one-element array gives the anonymous Runnable a writable slot, because it can only
        // capture effectively final locals.
        final String arrayJson[] = new String[1];
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Request task = UrlReporter.getInstance().findRecord(orderId);
                    if (task == null) {
                        arrayJson[0] = "";
                        return;
                    }
                    JSONObject item = new JSONObject();
                    try {
                        item.put(HexDecryptUtils.decrypt(new byte[]{}, 33), task.getLabel());
                        item.put(HexDecryptUtils.decrypt(new byte[]{}, 237), task.getTag());
                        item.put(HexDecryptUtils.decrypt(new byte[]{}, 27), task.isEnabled());
                        item.put(HexDecryptUtils.decrypt(new byte[]{}, 249), task.getPath());
                        item.put(Base64DecryptUtils.decrypt(new byte[]{}, 109), task.getLevel());
                        arrayJson[0] = item.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } finally {
                    signal.countDown();
                }
            }
        });

        thread.start();
        try {
            // If the waiting thread is interrupted, it stops waiting and returns whatever the slot
            // holds at that moment, possibly null.
            signal.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 145), Base64DecryptUtils.decrypt(new byte[]{}, 127) + arrayJson[0]);
        return arrayJson[0];
    }

    /**
     * Fee table for the default pay type; null when PaySdkManager has no provider for that type.
     */
    public ConfigXmlParser getDefaultFeeInfo() {
        return getFeeInfo(getDefaultPayType());
    }

    public int getDefaultPayType() {
        return PayReporter.getPayType();
    }

    /**
     * feeId is passed to PaySdkManager.getAdProvider as a pay type, and that provider's getAdSdk
     * result is returned as the fee table.
     */
    public ConfigXmlParser getFeeInfo(int feeId) {
        AdProvider provider = PaySdkManager.getInstance().getAdProvider(feeId);
        if (provider != null) {
            return provider.getAdSdk();
        }
        return null;
    }

    public int getMarketType() {
        return PayReporter.getMarketType();
    }

    public HashMap<String, String> getOrderTempInfo() {
        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 68), HexDecryptUtils.decrypt(new byte[]{}, 10));
        return tempInfo;
    }

    /**
     * Returns the saved parameters for a trade id and optionally deletes them. tempInfo is cleared
     * first on every call. If the reload from PrefsStore also yields null the method returns null,
     * and an unknown trade id returns null from the map lookup.
     */
    public HashMap<String, String> getPayGiftParam(final String tradeId, final boolean isRemove) {
        String showLog = Base64DecryptUtils.decrypt(new byte[]{}, 227) + tradeId;
        DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 81), showLog);
        tempInfo.clear();
        // The second half repeats the null test; in effect the reload happens whenever the cache
        // is null or empty.
        if (payMaps == null || (payMaps != null && payMaps.isEmpty())) {
            payMaps = PrefsStore.getNestedMap(Base64DecryptUtils.decrypt(new byte[]{}, 119));
            DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 243), Base64DecryptUtils.decrypt(new byte[]{}, 1));
            if (payMaps == null) {
                return null;
            }
        }

        HashMap<String, String> hashMap = payMaps.get(tradeId);
        // On removal the remaining cache is re-serialized, one JSONObject per trade id, and
        // written back so the stored copy drops the entry too. The entry read just above is still
        // returned.
        if (isRemove) {
            String show = HexDecryptUtils.decrypt(new byte[]{}, 21) + tradeId;
            DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 220), show);
            payMaps.remove(tradeId);
            HashMap<String, JSONObject> thisBanners = new HashMap<>();
            for (String key : payMaps.keySet()) {
                HashMap<String, String> val = payMaps.get(key);
                JSONObject json = new JSONObject(val);
                thisBanners.put(key, json);
            }
            PrefsStore.putMap(Base64DecryptUtils.decrypt(new byte[]{}, 167), thisBanners);
        }
        String show = Base64DecryptUtils.decrypt(new byte[]{}, 121) + payMaps.size();
        DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 89), show);
        return hashMap;
    }

    public int getPayOperator() {
        return PayReporter.getPayOperator();
    }

    /**
     * Synchronous form of the unshipped-order query: fetchRecords runs on a worker thread, the
     * caller waits on the latch, and a JSON object string with a status code and an order array
     * comes back. A null or empty list gives status -1 with an empty array, a filled list gives
     * 200, and the array key differs between the two cases.
     */
    public String getUnshippedOrderList() {
        final CountDownLatch signal = new CountDownLatch(1);
        final String arrayJson[] = new String[1];
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject result = new JSONObject();
                    List<Detail> orders = UrlReporter.getInstance().fetchRecords();
                    try {
                        String arrayKey;
                        JSONArray orderArray = new JSONArray();
                        if (orders == null || orders.size() == 0) {
                            result.put(Base64DecryptUtils.decrypt(new byte[]{}, 10), -1);
                            arrayKey = HexDecryptUtils.decrypt(new byte[]{}, 166);
                        } else {
                            for (int i = 0; i < orders.size(); i++) {
                                JSONObject item = new JSONObject();
                                item.put(Base64DecryptUtils.decrypt(new byte[]{}, 243), orders.get(i).getName());
                                item.put(Base64DecryptUtils.decrypt(new byte[]{}, 237), orders.get(i).getRegion());
                                item.put(Base64DecryptUtils.decrypt(new byte[]{}, 30), orders.get(i).getCode());
                                item.put(Base64DecryptUtils.decrypt(new byte[]{}, 86), orders.get(i).getStreet());
                                item.put(HexDecryptUtils.decrypt(new byte[]{}, 239), orders.get(i).getAddress());
                                item.put(Base64DecryptUtils.decrypt(new byte[]{}, 35), orders.get(i).getCity());
                                item.put(HexDecryptUtils.decrypt(new byte[]{}, 233), orders.get(i).getEmail());
                                // Each order becomes one object of seven fields, placed at its
                                // list index so the array keeps the list order.
                                orderArray.put(i, item);
                            }
                            result.put(Base64DecryptUtils.decrypt(new byte[]{}, 128), 200);
                            arrayKey = HexDecryptUtils.decrypt(new byte[]{}, 168);
                        }
                        result.put(arrayKey, orderArray);
                        arrayJson[0] = result.toString();
                    } catch (JSONException e) {
                        // On a JSON error only a log line is written; the slot stays null and the
                        // method returns null.
                        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 218),
                                Base64DecryptUtils.decrypt(new byte[]{}, 46) + e.toString());
                    }
                } finally {
                    signal.countDown();
                }
            }
        });

        thread.start();
        try {
            signal.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 43), Base64DecryptUtils.decrypt(new byte[]{}, 203) + arrayJson[0]);
        return arrayJson[0];
    }

    /**
     * Asynchronous form of the same query: the result goes to unshippedCallback on the worker
     * thread, not the caller's, and the method returns as soon as the thread starts.
     */
    public void getUnshippedOrderListInThread() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject result = new JSONObject();
                List<Detail> orders = UrlReporter.getInstance().fetchRecords();
                try {
                    int status;
                    // The callback status is 0 for no orders and 1 for found orders, separate from
                    // the -1 or 200 written into the JSON body.
                    if (orders == null || orders.size() == 0) {
                        result.put(Base64DecryptUtils.decrypt(new byte[]{}, 67), -1);
                        result.put(HexDecryptUtils.decrypt(new byte[]{}, 208), new JSONArray());
                        status = 0;
                    } else {
                        JSONArray orderArray = new JSONArray();
                        for (int i = 0; i < orders.size(); i++) {
                            JSONObject item = new JSONObject();
                            item.put(Base64DecryptUtils.decrypt(new byte[]{}, 183), orders.get(i).getName());
                            item.put(Base64DecryptUtils.decrypt(new byte[]{}, 181), orders.get(i).getRegion());
                            item.put(Base64DecryptUtils.decrypt(new byte[]{}, 155), orders.get(i).getCode());
                            item.put(Base64DecryptUtils.decrypt(new byte[]{}, 138), orders.get(i).getStreet());
                            item.put(HexDecryptUtils.decrypt(new byte[]{}, 194), orders.get(i).getAddress());
                            item.put(HexDecryptUtils.decrypt(new byte[]{}, 215), orders.get(i).getCity());
                            item.put(HexDecryptUtils.decrypt(new byte[]{}, 40), orders.get(i).getEmail());
                            orderArray.put(i, item);
                        }
                        result.put(Base64DecryptUtils.decrypt(new byte[]{}, 28), 200);
                        result.put(HexDecryptUtils.decrypt(new byte[]{}, 36), orderArray);
                        status = 1;
                    }
                    DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 38),
                            HexDecryptUtils.decrypt(new byte[]{}, 49) + result.toString());
                    // The field is read when the work finishes, so a callback set after this
                    // method was called still receives the result.
                    if (unshippedCallback != null) {
                        unshippedCallback.onUnshippedResult(status, result.toString());
                    }
                } catch (JSONException e) {
                    // Report an empty failure result instead
                    try {
                        // The fallback reports status -1 with an empty array, so the receiver
                        // still hears back unless building this JSON fails as well.
                        JSONObject failResult = new JSONObject();
                        failResult.put(HexDecryptUtils.decrypt(new byte[]{}, 152), -1);
                        failResult.put(HexDecryptUtils.decrypt(new byte[]{}, 9), new JSONArray());
                        if (unshippedCallback != null) {
                            unshippedCallback.onUnshippedResult(-1, failResult.toString());
                        }
                    } catch (JSONException ignored) {
                    }
                }
            }
        });

        thread.start();
    }

    /**
     * Initialization and the status, market, certification and exit calls below delegate to
     * PaySdkManager without extra logic.
     */
    public void init(Context context) {
        PaySdkManager.getInstance().init(context);
    }

    public boolean isCertificationed() {
        return PaySdkManager.getInstance().isCertificationed();
    }

    public boolean isExitGame() {
        return PaySdkManager.getInstance().isExitGame();
    }

    public boolean isMoreGame() {
        return PaySdkManager.getInstance().isMoreGame();
    }

    public boolean openAppraise() {
        return PaySdkManager.getInstance().openAppraise();
    }

    public void openCertification(PaySdkManager.CertificationListener listener) {
        PaySdkManager.getInstance().openCertification(listener);
    }

    public void openExitGame() {
        PaySdkManager.getInstance().openExitGame();
    }

    public boolean openMarket(String market) {
        return PaySdkManager.getInstance().openMarket(market);
    }

    public void openMoreGame() {
        PaySdkManager.getInstance().openMoreGame();
    }

    /**
     * Simplest entry point: the price is taken from the default fee table through orderPay(int,
     * String).
     */
    public void orderPay(int itemId) {
        orderPay(itemId, "");
    }

    /**
     * Uses the default pay type and an empty tag.
     */
    public void orderPay(int itemId, int price) {
        orderPay(itemId, price, getDefaultPayType(), "");
    }

    /**
     * Starts payment directly with an empty buyTag; unlike the full overloads it stores no order
     * parameters and registers no trade-id callback.
     */
    public void orderPay(int itemId, int price, int payType, String tag) {
        PayReporter.pay(itemId, price, payType, tag, "");
    }

    public void orderPay(int itemId, int price, int payType, String tag, String buyTag) {
        PayReporter.pay(itemId, price, payType, tag, buyTag);
    }

    /**
     * Full order entry: records the order in tempInfo, sends a tracking event, registers a
     * callback that saves the order under its trade id, then starts payment through the
     * five-argument overload.
     */
    public void orderPay(int itemId, int price, int payType, String tag, String buyTag, int quantity, String region, String note,String discountCode,String campName) {
        Log.d(HexDecryptUtils.decrypt(new byte[]{}, 69), Base64DecryptUtils.decrypt(new byte[]{}, 192));
        // tempInfo is replaced, not filled, and the callbacks refer to the field rather than a
        // captured map, so a callback that fires later reads whichever order was placed last.
        tempInfo = buildOrderParams(itemId, price, payType, tag, buyTag, quantity, region, note);
        HashMap<String, String> trackingParams = new HashMap<>();
        // Channel and filter values come from az and are sent in the tracking event alongside the
        // order fields.
        String channel = az.swvh();
        trackingParams.put(HexDecryptUtils.decrypt(new byte[]{}, 0), channel);
        String filt = az.OSGBcPgRWxKbXk();
        trackingParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 99), filt);
        trackingParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 42), tag);
        trackingParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 129), buyTag);
        trackingParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 235), "" + price);
        trackingParams.put(HexDecryptUtils.decrypt(new byte[]{}, 200), "" + quantity);
        trackingParams.put(HexDecryptUtils.decrypt(new byte[]{}, 22), note);
        trackingParams.put(HexDecryptUtils.decrypt(new byte[]{}, 117), "" + payType);
        trackingParams.put(HexDecryptUtils.decrypt(new byte[]{}, 148), region);
        trackingParams.put(HexDecryptUtils.decrypt(new byte[]{}, 0), campName);
        // The local id is the current time in milliseconds, so two orders placed in the same
        // millisecond share an id.
        String orderId = String.valueOf(System.currentTimeMillis());
        tempInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 120), orderId);
        // The tracking event goes out before payment starts, so it is sent whether or not the
        // payment later succeeds.
        PluginTrackingManager.getInstance().event(AdManager.getInstance().getEventId(), HexDecryptUtils.decrypt(new byte[]{}, 37), trackingParams);
        // The callback is registered before orderPay below starts the payment, so a trade id
        // reported for that payment reaches it.
        setTradeIdListener(new PaySdkManager.PayCallback() {
            @Override
            public void onTradeId(SettingsBundle settingsBundle) {
                String tradeId = settingsBundle.getSubtitle();
                String showTip = Base64DecryptUtils.decrypt(new byte[]{}, 55) + tradeId;
                DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 81), showTip);
                // Trade ids of length 0 or 1 are ignored, and nothing is saved when tempInfo has
                // been emptied in the meantime, for example by getPayGiftParam.
                if (tradeId != null && tradeId.length() > 1) {
                    DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 71), HexDecryptUtils.decrypt(new byte[]{}, 155));
                    if (tempInfo != null && !tempInfo.isEmpty()) {
                        tempInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 83), tradeId);
                        String showResult = HexDecryptUtils.decrypt(new byte[]{}, 189) + tradeId;
                        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 149), showResult);

                        // putPayMap clones tempInfo, so later clears or replacements of tempInfo
                        // leave the saved entry intact.
                        putPayMap(tradeId, tempInfo);
                    }
                }
            }

            // Failures do nothing here; no entry is saved for the order.
            @Override
            public void onFail() {

            }
        });

        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 226), HexDecryptUtils.decrypt(new byte[]{}, 106));
        orderPay(itemId, price, payType, tag, buyTag);
    }

    public void orderPay(int itemId, int price, String tag) {
        orderPay(itemId, price, getDefaultPayType(), tag);
    }

    /**
     * Looks the price up in the default fee table; when the table or the item is missing, the call
     * returns without paying.
     */
    public void orderPay(int itemId, String tag) {
        ConfigXmlParser template = getDefaultFeeInfo();
        if (template != null) {
            ConfigXmlParser.ConfigItem feeItem = template.findItemById(itemId);
            if (feeItem != null) {
                // The price sent is the item's configured count, not a value from the caller.
                orderPay(itemId, feeItem.getCount(), getDefaultPayType() , tag);
            }
        }
    }

    /**
     * Map-based entry: reads each field from orderInfo with a default, may replace the price with
     * the configured fee, records the order in tempInfo, sends a tracking event, registers the
     * trade-id callback and pays through orderPay(Map). orderInfo itself is changed when a fee
     * item is found.
     */
    public void orderPay(final int itemId, HashMap<String, String> orderInfo) {
        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 166), Base64DecryptUtils.decrypt(new byte[]{}, 165));
        // Each field falls back to a default when its lookup is null; the numeric fields go
        // through Integer.parseInt, which throws NumberFormatException on non-numeric text and
        // stops the order before anything is recorded.
        String id = (orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 227)) == null) ? HexDecryptUtils.decrypt(new byte[]{}, 150) : orderInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 244));
        int thisItemId = Integer.parseInt(id);
        String showItemId = HexDecryptUtils.decrypt(new byte[]{}, 207) + thisItemId;
        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 146), showItemId);


        String priceStr = (orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 89)) == null) ? Base64DecryptUtils.decrypt(new byte[]{}, 157) :
                           (orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 88)));
        int price = Integer.parseInt(priceStr);
        String showprice = Base64DecryptUtils.decrypt(new byte[]{}, 71) + price;
        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 57), showprice);


        String payTypeStr = (orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 100)) == null) ? "0" :
                (orderInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 117)));
        int payType = Integer.parseInt(payTypeStr);
        String showPayType = Base64DecryptUtils.decrypt(new byte[]{}, 119) + payType;
        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 145), showPayType);


        String tag = (orderInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 163)) == null) ? "" :
                (orderInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 62)));
        String showTag = HexDecryptUtils.decrypt(new byte[]{}, 224) + tag;
        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 13), showTag);


        String buyTag = (orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 164)) == null) ? "" :
                (orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 179)));

        String quantityStr = (orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 213)) == null) ? Base64DecryptUtils.decrypt(new byte[]{}, 98) :
                (orderInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 207)));
        int quantity = Integer.parseInt(quantityStr);
        String showQtity = HexDecryptUtils.decrypt(new byte[]{}, 183) + quantity;
        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 50), showQtity);


        String region = (orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 241)) == null) ? "" :
                (orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 70)));
        String showRegion = HexDecryptUtils.decrypt(new byte[]{}, 50) + region;
        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 76), showRegion);


        String note = (orderInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 156)) == null) ? "" :
                (orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 240)));
        String showNote = Base64DecryptUtils.decrypt(new byte[]{}, 238) + note;
        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 116), showNote);

        String channelid = (orderInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 89)) == null) ? "" :
                (orderInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 2)));
        String showOrder = Base64DecryptUtils.decrypt(new byte[]{}, 17) + channelid;
        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 98), showOrder);


        String discountCode = (orderInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 53)) == null) ? "" :
                (orderInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 241)));
        String showDiscountCode = Base64DecryptUtils.decrypt(new byte[]{}, 41) + discountCode;
        DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 175), showDiscountCode);

        String campName = (orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 254)) == null) ? "" :
                (orderInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 99)));
        String showNameCode = Base64DecryptUtils.decrypt(new byte[]{}, 217) + campName;
        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 103), showNameCode);

        String campId = (orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 84)) == null) ? "" :
                (orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 208)));
        String showCampId = HexDecryptUtils.decrypt(new byte[]{}, 114) + campId;
        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 144), showCampId);

        String payJkhstid = (orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 27)) == null) ? HexDecryptUtils.decrypt(new byte[]{}, 182) :
                (orderInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 159)));
        String showTid = HexDecryptUtils.decrypt(new byte[]{}, 91) + payJkhstid;
        DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 36), showTid);

        String extraJson = (orderInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 26)) == null) ? "" :
                (orderInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 36)));
        String showItemJson = Base64DecryptUtils.decrypt(new byte[]{}, 12) + extraJson;
        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 170), showItemJson);

        // The branch tests the itemId argument, while the fee lookup uses thisItemId parsed from
        // the map. With a non-zero argument and a fee table present, an id missing from the table
        // ends the order; without a fee table the price from the map is kept.
        if (itemId == 0) {
            String popToast = Base64DecryptUtils.decrypt(new byte[]{}, 159) + itemId;
            DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 33), popToast);
        } else {
            String popToast = HexDecryptUtils.decrypt(new byte[]{}, 189) + itemId;
            DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 173), popToast);
            ConfigXmlParser template = getDefaultFeeInfo();
            if (template != null) {
                ConfigXmlParser.ConfigItem feeItem = template.findItemById(thisItemId);
                if (feeItem == null) {
                  DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 168), HexDecryptUtils.decrypt(new byte[]{}, 98));
                  return;
                }
                // The configured count overrides the parsed price and is written back into
                // orderInfo with the item name; the description is added only when no discount
                // code was given.
                price = feeItem.getCount();
                String feeName = feeItem.getName();
                orderInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 23), Integer.toString(price));
                orderInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 142), feeName);
                if (discountCode == null || discountCode.length() <= 0) {
                    orderInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 223), feeItem.getDesc());
                }
            }
        }

        // tempInfo is rebuilt from the parsed values, using the price that may have just been
        // overridden.
        tempInfo = buildOrderParams(thisItemId, price, payType, tag, buyTag, quantity, region, note);
        HashMap<String, String> map = new HashMap<>();
        String channel = az.swvh();
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 202), channel);
        String filt = az.OSGBcPgRWxKbXk();
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 8), filt);
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 196), tag);
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 23), buyTag);
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 163), "" + price);
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 229), "" + quantity);
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 239), note);
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 232), "" + payType);
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 98), region);
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 122), payJkhstid);

        // Extra JSON fields are merged into the tracking map, overwriting same-named keys set
        // above, and the raw text is kept in tempInfo so showPayFailDialog can add the same fields
        // to its event. A parse failure is logged and the order continues without them.
        if (extraJson != null && extraJson.length() > 0) {
            try {
                HashMap<String, String> resultJson = PrefsStore.parseStringMap(extraJson);
                map.putAll(resultJson);
                tempInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 132), extraJson);
            } catch (Exception e) {
                DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 85), Base64DecryptUtils.decrypt(new byte[]{}, 207) + e.toString());
            }
        }

        // Time-based local id, built the same way as in the other full overload.
        String oldOrderId = String.valueOf(System.currentTimeMillis());
        tempInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 189), oldOrderId);
        PluginTrackingManager.getInstance().event(AdManager.getInstance().getEventId(), HexDecryptUtils.decrypt(new byte[]{}, 151), map);
        setTradeIdListener(new PaySdkManager.PayCallback() {
            @Override
            public void onTradeId(SettingsBundle settingsBundle) {

                String tradeId = settingsBundle.getSubtitle();
                if (tradeId != null && tradeId.length() > 1) {

                    if (tempInfo != null && !tempInfo.isEmpty()) {
                        tempInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 128), tradeId);
                        putPayMap(tradeId, tempInfo);
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
        // A new HashMap is needed because a HashMap of String to String is not a Map of String to
        // Object; the copy also keeps the pay type that orderPay(Map) may insert out of orderInfo.
        orderPay(new HashMap<>(orderInfo));
    }

    /**
     * Sends a whole order as JSON through PayReporter.payWithJson; a null map is ignored. When the
     * pay type key is absent, the default pay type is put into the given map before it is
     * serialized.
     */
    public void orderPay(Map<String, Object> info) {
        if (info != null) {
            if (!info.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 236))) {
                Integer defaultPayType = getDefaultPayType();
                info.put(Base64DecryptUtils.decrypt(new byte[]{}, 208), defaultPayType);
            }
            JSONObject orderInfo = new JSONObject(info);
            String json = orderInfo.toString();
            PayReporter.payWithJson(json);
        }
    }

    /**
     * Saves a copy of the order parameters under tradeId and rewrites the whole cache to
     * PrefsStore. The stored cache is loaded first when the in-memory one is null or empty, with a
     * new map as fallback, so the rewrite keeps entries saved earlier.
     */
    public void putPayMap(String tradeId, HashMap<String, String> tempInfo) {
        DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 187), Base64DecryptUtils.decrypt(new byte[]{}, 23));
        if (payMaps == null || (payMaps != null && payMaps.isEmpty())) {
            DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 108), HexDecryptUtils.decrypt(new byte[]{}, 120));
            payMaps = PrefsStore.getNestedMap(Base64DecryptUtils.decrypt(new byte[]{}, 232));
            if (payMaps == null) {
                DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 178), Base64DecryptUtils.decrypt(new byte[]{}, 255));
                payMaps = new HashMap<>();
            } else {
                DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 148), HexDecryptUtils.decrypt(new byte[]{}, 8));
            }
        }

        DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 251), HexDecryptUtils.decrypt(new byte[]{}, 48));
        // Shallow clone, so the saved entry is a separate map from tempInfo; a second put for the
        // same tradeId replaces the first.
        HashMap<String, String> subMap = (HashMap<String, String>) tempInfo.clone();
        payMaps.put(tradeId, subMap);

        // Each entry becomes a JSONObject because PrefsStore.putMap takes JSON values; the full
        // cache is written, not only the new entry.
        HashMap<String, JSONObject> thisBanners = new HashMap<>();
        for (String key : payMaps.keySet()) {
            HashMap<String, String> val = payMaps.get(key);
            JSONObject json = new JSONObject(val);
            thisBanners.put(key, json);
        }

        if (!thisBanners.isEmpty()) {
            PrefsStore.putMap(HexDecryptUtils.decrypt(new byte[]{}, 45), thisBanners);
        }
    }

    public void setCCertificationListener(PaySdkManager.CertificationListener listener) {
        PaySdkManager.getInstance().setCCertificationListener(listener);
    }

    public void setGameExitCallback(Runnable callback) {
        PaySdkManager.getInstance().setGameExitCallback(callback);
    }

    public void setOpenExitGameCallback(Runnable callback) {
        PaySdkManager.getInstance().setOpenExitGameCallback(callback);
    }

    public void setPayResultCallback(PaySdkManager.PaymentListener listener) {
        PayReporter.setPaymentListener(listener);
    }

    /**
     * Both full orderPay overloads call this with their own callback before every payment they
     * start.
     */
    public void setTradeIdListener(PaySdkManager.PayCallback tradeIdListener) {
        PayReporter.setPayCallback(tradeIdListener);
    }

    /**
     * PaySdkManager receives this call on the main thread whichever thread invokes it; the
     * callback is passed on unchanged.
     */
    public void setvivoPrivilegeGame(final Runnable callback) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                PaySdkManager.getInstance().setvivoPrivilegeGame(callback);
            }
        });
    }

    /**
     * Read only by getUnshippedOrderListInThread, on its worker thread.
     */
    public void setUnshippedCallback(UnshippedCallback unshippedCallback) {
        this.unshippedCallback = unshippedCallback;
    }

    /**
     * Shows the dialog held in AdProviderHolder; nothing happens when none is set.
     */
    public void showApproveCommonDialog() {
        ApproveDialog approveDialog = AdProviderHolder.approveDialog;
        if (approveDialog != null) {
            approveDialog.show();
        }
    }

    /**
     * Handles a failed payment by offering the other payment channels. Providers for pay types 11
     * and 10 decide which buttons get listeners: with both shown the dialog appears, with one the
     * payment is retried straight away with that type, and with neither nothing happens and the
     * dialog is not shown.
     */
    public void showPayFailDialog(Context context, final SettingsBundle settingsBundle) {
        final PopupDialog dialog = new PopupDialog(context);
        
        final AdProvider giftProvider = PaySdkManager.getInstance().getAdProvider( 11);
        final AdProvider honorProvider = PaySdkManager.getInstance().getAdProvider( 10);
        final String title = settingsBundle.getTitle();
        // Each channel button builds its own bundle from this map, with level and priority set for
        // that channel.
        HashMap<String, String> orderInfo = SettingsBundle.toMap(settingsBundle);
        // Dismissing sends a tracking event built from tempInfo, skipped when it is empty, then
        // marks the failed bundle with exit code 2 and saves it.
        dialog.setDismissListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> tempMap = getOrderTempInfo();
                if (tempMap != null && !tempMap.isEmpty()) {
                    HashMap<String, String> trackingParams = new HashMap<>();
                    String channel = az.swvh();
                    trackingParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 192), channel);
                    String filt = az.OSGBcPgRWxKbXk();
                    trackingParams.put(HexDecryptUtils.decrypt(new byte[]{}, 136), filt);

                    // tempInfo holds only strings, so these casts succeed; a missing key puts null
                    // into the event map.
                    Object price = tempMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 135));
                    trackingParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 35), (String) price);

                    Object quantity = tempMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 173));
                    trackingParams.put(HexDecryptUtils.decrypt(new byte[]{}, 187), (String) quantity);

                    Object payType = tempMap.get(HexDecryptUtils.decrypt(new byte[]{}, 89));
                    trackingParams.put(HexDecryptUtils.decrypt(new byte[]{}, 158), (String) payType);

                    Object region = tempMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 132));
                    trackingParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 105), (String) region);

                    Object note = tempMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 101));
                    trackingParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 167), (String) note);

                    Object itemTag = tempMap.get(HexDecryptUtils.decrypt(new byte[]{}, 125));
                    trackingParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 175), (String) itemTag);

                    String extraJson = (String) tempMap.get(HexDecryptUtils.decrypt(new byte[]{}, 179));
                    if (extraJson != null && extraJson.length() > 0) {
                        try {
                            HashMap<String, String> resultJson = PrefsStore.parseStringMap(extraJson);
                            trackingParams.putAll(resultJson);
                        } catch (Exception e) {
                            DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 19), HexDecryptUtils.decrypt(new byte[]{}, 26) + e.toString());
                        }
                    }

                    PluginTrackingManager.getInstance().event(AdManager.getInstance().getEventId(),
                            HexDecryptUtils.decrypt(new byte[]{}, 81), trackingParams);

                }

                settingsBundle.setExitCode(2);
                PaySdkManager.getInstance().saveBundle(settingsBundle);
                dialog.dismiss();
            }
        });

        // index counts the channels still offered; giftPayType and singlePayType settle which type
        // to use if only one remains.
        int index = 0;
        int giftPayType = 11;
        int singlePayType = 10;

        if (giftProvider != null && giftProvider.isShown()) {
            SettingsBundle bundle = new SettingsBundle(orderInfo);
            bundle.setLevel(2);
            bundle.setPriority(11);
            dialog.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, then pays through orderPay(Map) with fields from the copied
                    // bundle and the failed order's title.
                    dialog.dismiss();
                    final Map<String, Object> info = new HashMap<>();
                    Integer maxSize = bundle.getMaxSize();
                    info.put(Base64DecryptUtils.decrypt(new byte[]{}, 150), maxSize);
                    Integer depth = bundle.getDepth();
                    info.put(Base64DecryptUtils.decrypt(new byte[]{}, 215), depth);
                    info.put(HexDecryptUtils.decrypt(new byte[]{}, 10), title);
                    Integer priority = bundle.getPriority();
                    info.put(Base64DecryptUtils.decrypt(new byte[]{}, 1), priority);
                    String note = bundle.getNote();
                    info.put(Base64DecryptUtils.decrypt(new byte[]{}, 70), note);
                    PayManager.this.orderPay(info);
                }
            });

            index = 1;
        } else {
            // The gift channel is unavailable, so its type becomes 0 for the fallback below.
            giftPayType = 0;
        }

        if (honorProvider != null && honorProvider.isShown()) {
            SettingsBundle bundle = new SettingsBundle(orderInfo);
            bundle.setLevel(2);
            bundle.setPriority( 10);
            dialog.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same flow as the gift button, with this bundle's priority set to 10.
                    dialog.dismiss();
                    final Map<String, Object> info = new HashMap<>();
                    Integer maxSize = bundle.getMaxSize();
                    info.put(HexDecryptUtils.decrypt(new byte[]{}, 164), maxSize);
                    Integer depth = bundle.getDepth();
                    info.put(Base64DecryptUtils.decrypt(new byte[]{}, 210), depth);
                    info.put(Base64DecryptUtils.decrypt(new byte[]{}, 159), title);
                    Integer priority = bundle.getPriority();
                    info.put(Base64DecryptUtils.decrypt(new byte[]{}, 14), priority);
                    String note = bundle.getNote();
                    info.put(HexDecryptUtils.decrypt(new byte[]{}, 172), note);
                    PayManager.this.orderPay(info);
                }
            });

            index++;
        } else {
            // Traced: only gift shown gives index 1 and type 11; only honor shown gives index 1
            // and type 10; neither gives index 0 and type 0, and no payment is made.
            singlePayType = giftPayType;
        }

        // With two channels the user chooses, and the listeners set above handle the choice.
        if (index > 1) {
            dialog.show();
        } else if (index == 1) {
            // Only one channel is available, so pay with it directly
            PayReporter.pay(settingsBundle.getMaxSize(), settingsBundle.getDepth(), singlePayType, settingsBundle.getNote(), settingsBundle.getTag());

        }

    }
}
