/*
 * Builds and sends an ad-configuration POST request, then reports how it went to
 * AnalyticsReporter. execute stores the context, payload and start time in fields and then calls
 * doRequest, which hands them to the inherited request method. buildRequest, parse and
 * onResponseReceived override ApiRequest hooks and read those fields, so execute's assignments
 * must come first. parse can turn analytics on or off from a flag in the response.
 */
package ads.request;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import ads.request.payload.AdConfig;
import ads.request.payload.AdPayload;
import app.http.client2.ApiRequest;
import app.http.client2.ApiResult;
import app.http.client2.HttpResponse;
import app.util.AppContext;
import app.util.Logger2;
import app.analytics2.AnalyticsReporter;
import app.deviceinfo.DeviceInfoCollector;
import device.report.ReportBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告请求任务。
 * 构建 JSON 请求体并以 POST 发送，解析响应，设置 AnalyticsReporter 开关，
 * 并上报请求结果。
 */
public class AdRequestTask extends ApiRequest<AdConfig> {

    /**
     * Assigned in execute and dereferenced without a null check by buildRequest, parse,
     * onResponseReceived and the JSON builders.
     */
    public AdPayload clickHandler;
    public Context context;
    /**
     * Wall-clock start in milliseconds, passed unchanged as the time argument of reportEvent in
     * parse and execute.
     */
    public long startTime;

    public AdRequestTask(String url) {
        super(url);
    }

    @Override
    public HttpRequest buildRequest() {
        HttpRequest request = HttpRequest.a(url);
        request.a(HttpRequest.Method.POST);

        try {
            // The root holds six entries: device info, extended info, current app info, the
            // payload array, the extra object and a report keyed by the payload's adId.
            JSONObject root = new JSONObject();

            root.put(Base64DecryptUtils.decrypt(new byte[]{}, 112), buildDeviceJson());

            root.put(HexDecryptUtils.decrypt(new byte[]{}, 90), DeviceInfoCollector.collectExtendedInfo(this.context));

            root.put(Base64DecryptUtils.decrypt(new byte[]{}, 146), DeviceInfoCollector.collectCurrentAppInfo(this.context));

            root.put(Base64DecryptUtils.decrypt(new byte[]{}, 40), buildPayloadArray());

            root.put(Base64DecryptUtils.decrypt(new byte[]{}, 210), buildExtraJson());

            root.put(Base64DecryptUtils.decrypt(new byte[]{}, 255), ReportBuilder.buildReport(this.context, this.clickHandler.adId));

            // The whole root is sent as a single string parameter, beside the label and a version,
            // where String.valueOf(2.1) gives "2.1".
            request.b(HexDecryptUtils.decrypt(new byte[]{}, 87), root.toString());

            request.b(Base64DecryptUtils.decrypt(new byte[]{}, 171), this.clickHandler.label);
            request.b(HexDecryptUtils.decrypt(new byte[]{}, 25), String.valueOf(2.1));

            // This uses the two-argument a setter rather than b, so the pair goes through a
            // separate channel from the body parameters.
            request.a(HexDecryptUtils.decrypt(new byte[]{}, 192), HexDecryptUtils.decrypt(new byte[]{}, 117));

            // 调试日志：打印 JSON 请求 + HttpRequest 内容
            if (AppContext.isDebug()) {
                Logger2.logDebugArgs(Base64DecryptUtils.decrypt(new byte[]{}, 197), HexDecryptUtils.decrypt(new byte[]{}, 226), root.toString());
                Logger2.logDebugArgs(Base64DecryptUtils.decrypt(new byte[]{}, 227), Base64DecryptUtils.decrypt(new byte[]{}, 48), request.toString());
            }
        } catch (Exception e) {
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 124), HexDecryptUtils.decrypt(new byte[]{}, 117), e);
        }
        return request;
    }

    @Override
    public AdConfig parse(String responseBody) {
        try {
            // If the config is OK and has an ext object, optBoolean enables reporting by default
            // when the key is missing. On any exception, the error is logged and reported with the
            // start time and message, and null is returned.
            AdConfig config = AdConfig.create(responseBody);
            if (config.isOk() && config.getExtObject() != null) {
                AnalyticsReporter.setEnabled(config.getExtObject().optBoolean(HexDecryptUtils.decrypt(new byte[]{}, 145), true));
            }
            return config;
        } catch (Exception e) {
            Logger2.logError(
                HexDecryptUtils.decrypt(new byte[]{}, 75),
                HexDecryptUtils.decrypt(new byte[]{}, 177),
                e
            );
            // 埋点上报
            AnalyticsReporter.reportEvent(
                clickHandler.label,
                HexDecryptUtils.decrypt(new byte[]{}, 218),
                Base64DecryptUtils.decrypt(new byte[]{}, 155),
                startTime,
                e.getMessage()
            );
            return null;
        }
    }

    @Override
    public void onResponseReceived(HttpResponse response, long elapsedMs) {
        // The base handling runs first. Only a non-null, unsuccessful response is reported, and
        // the status code is appended to a fixed prefix, for example 500 gives prefix + "500".
        super.onResponseReceived(response, elapsedMs);
        if (response != null && !response.isSuccess()) {
            Logger2.logErrorText(
                HexDecryptUtils.decrypt(new byte[]{}, 20),
                Base64DecryptUtils.decrypt(new byte[]{}, 77)
            );
            // HTTP 错误上报
            AnalyticsReporter.reportEvent(
                clickHandler.label,
                Base64DecryptUtils.decrypt(new byte[]{}, 134),
                Base64DecryptUtils.decrypt(new byte[]{}, 24),
                elapsedMs,
                Base64DecryptUtils.decrypt(new byte[]{}, 112) + response.getStatusCode()
            );
        }
    }

    @Override
    public String getTagPrefix() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 128);
    }

    /**
     * 发送请求并上报请求结果。
     *
     * @param context      Android Context
     * @param clickHandler 广告请求参数
     * @return 请求结果，可能为 null
     */
    public ApiResult<AdConfig> execute(Context context, AdPayload clickHandler) {
        this.context = context;
        this.clickHandler = clickHandler;
        this.startTime = System.currentTimeMillis();
        // The fields must be set before this call because the request hooks read them.
        ApiResult<AdConfig> result = doRequest();

        // 根据请求结果上报
        if (result != null) {
            final String label = this.clickHandler.label;
            final long elapsed = this.startTime;
            String event, action, remark;
            // There are three outcomes: success with an empty remark; failure whose data has a
            // non-zero type, where a type of 3 gives the remark "3"; and any other failure, which
            // uses the error's enum name.
            if (result.isSuccess()) {
                event = HexDecryptUtils.decrypt(new byte[]{}, 210);
                action = Base64DecryptUtils.decrypt(new byte[]{}, 102);
                remark = "";
            } else if (result.getData() != null && result.getData().getType() != 0) {
                event = HexDecryptUtils.decrypt(new byte[]{}, 187);
                action = Base64DecryptUtils.decrypt(new byte[]{}, 196);
                remark = "" + result.getData().getType();
            } else {
                event = HexDecryptUtils.decrypt(new byte[]{}, 178);
                action = HexDecryptUtils.decrypt(new byte[]{}, 140);
                remark = result.getError().name();
            }
            AnalyticsReporter.reportEvent(label, event, action, elapsed, remark);
        }

        return result;
    }

    public ApiResult<AdConfig> doRequest() {
        // Delegates to the inherited request with the stored context and two fixed strings.
        return request(this.context,
            Base64DecryptUtils.decrypt(new byte[]{}, 84),
            HexDecryptUtils.decrypt(new byte[]{}, 91));
    }

    // ========== JSON 构建 ==========

    /**
     * 构建设备信息 JSON，并追加一个固定字段。
     */
    public final JSONObject buildDeviceJson() throws JSONException {
        JSONObject device = DeviceInfoCollector.collectDeviceInfo(this.context);
        // A JSONException here propagates up to buildRequest's catch.
        device.put(Base64DecryptUtils.decrypt(new byte[]{}, 61), HexDecryptUtils.decrypt(new byte[]{}, 48));

        return device;
    }

    /**
     * 构建 payload 数组：包含 label + version。
     */
    public final JSONArray buildPayloadArray() {
        JSONArray array = new JSONArray();
        try {
            JSONObject item = new JSONObject();
            // The item is added to the array only after both puts succeed, so a failure leaves the
            // array empty.
            item.put(HexDecryptUtils.decrypt(new byte[]{}, 60), this.clickHandler.label);
            item.put(Base64DecryptUtils.decrypt(new byte[]{}, 71), this.clickHandler.version);
            array.put(item);
        } catch (Exception e) {
            Logger2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 126), Base64DecryptUtils.decrypt(new byte[]{}, 252), e);
        }
        return array;
    }

    /**
     * 构建只含一个固定键值的附加 JSON。
     */
    public final JSONObject buildExtraJson() {
        JSONObject ext = new JSONObject();
        try {
            // A failed put is ignored and the object is returned empty.
            ext.put(Base64DecryptUtils.decrypt(new byte[]{}, 133), Base64DecryptUtils.decrypt(new byte[]{}, 215));
        } catch (Exception ignored) {
        }
        return ext;
    }
}
