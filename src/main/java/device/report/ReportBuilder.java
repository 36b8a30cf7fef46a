package device.report;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求上报字段：本次请求的广告位与发起时间
 */
public final class ReportBuilder {

    public static Object buildReport(Context context, String adId) throws JSONException {
        JSONObject report = new JSONObject();
        report.put("adId", adId);
        report.put("time", System.currentTimeMillis());
        return report;
    }
}
