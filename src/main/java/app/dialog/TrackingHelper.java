package app.dialog;

import android.content.Context;
import android.os.Looper;

import com.reyun.tracking.utils.az;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import app.asset.loader.MmkvStore;
import app.message.request.Detail;
import app.util.Md5Utils;
import io.streams.StreamUtils;

/**
 * 订单查询的辅助: 请求签名, 设备 id, 版本与开关, 订单记录转为订单结果
 */
public final class TrackingHelper {

    /** assets 中的支付模块版本号 (纯文本整数) */
    public static final String VERSION_ASSET = "pay_version";
    /** 旧版本是否自行查单补单 */
    public static final String KEY_TRACKING_DISABLED = "pay_tracking_disabled";

    private TrackingHelper() {
    }

    /** MD5(按键排序的非空 "键=值&" + 应用密钥) */
    public static String signParams(HashMap<String, String> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (entry.getValue() != null && entry.getValue().length() > 0) {
                builder.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        return Md5Utils.md5(builder.append(az.EqwsoJTTNLsZtNL()).toString());
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static String getFirstAvailableId() {
        return az.OSGBcPgRWxKbXk();
    }

    public static boolean isTrackingDisabled() {
        return MmkvStore.getBoolean(KEY_TRACKING_DISABLED, false);
    }

    public static int readVersionFromAssets(Context context) {
        try {
            return Integer.parseInt(new String(StreamUtils.readBytes(context.getAssets().open(VERSION_ASSET)), "UTF-8").trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** 服务器上已支付的订单记录 -> 订单结果 */
    public static SettingsBundle buildReportParams(Detail detail) {
        SettingsBundle bundle = new SettingsBundle();
        bundle.setExitCode(0);
        bundle.setSubtitle(detail.getName());
        bundle.setNote(detail.getRegion());
        bundle.setMaxSize(toInt(detail.getCode()));
        bundle.setDepth(toInt(detail.getStreet()));
        bundle.setPriority(toInt(detail.getCity()));
        return bundle;
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }
}
