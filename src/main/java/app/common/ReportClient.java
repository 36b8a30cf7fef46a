package app.common;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.common.base.core.report.model.record.PendingRecord;
import app.http.client.HttpRequestHelper;
import app.http.client.HttpResponse;
import app.remote.config2.AppSettings;
import app.util.ThreadPools;

/**
 * 实名认证服务器的客户端: 姓名和身份证号以 JSON POST 到配置项 realname_url 的地址, 回答原样交给回调
 */
public class ReportClient {

    /** AppSettings 的配置项: 实名认证服务器地址 */
    public static final String URL_KEY = "realname_url";

    public interface ResultCallback {
        void onResult(String json, int httpCode);
    }

    private static final ReportClient INSTANCE = new ReportClient();

    public int totalSent;
    public final List<PendingRecord> pendingRecords = new ArrayList<>();

    /** 进程里装有 Xposed 一类的挂钩框架 */
    public static boolean isHookedEnvironment() {
        try {
            Class.forName("de.robv.android.xposed.XposedBridge", false, ClassLoader.getSystemClassLoader());
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static ReportClient getInstance() {
        return INSTANCE;
    }

    public void addPendingRecord(PendingRecord record) {
        pendingRecords.add(record);
    }

    public void addSentCount(int count, Object unused) {
        totalSent += count;
    }

    /** 在后台线程查询, 无地址或请求失败时回调 ("", 状态码) */
    public void queryRecordAndNotify(final String name, final String idNumber, final ResultCallback callback) {
        ThreadPools.workExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String url = AppSettings.getSettings().getValue(URL_KEY);
                if (url.isEmpty()) {
                    callback.onResult("", 0);
                    return;
                }
                String body = "";
                int code;
                try {
                    JSONObject request = new JSONObject();
                    request.put("name", name);
                    request.put("idNum", idNumber);
                    HttpResponse response = new HttpRequestHelper().post(url, request.toString().getBytes("UTF-8"), "application/json");
                    code = response.getStatusCode();
                    if (code == 200 && response.getContent() != null) {
                        body = response.getContent();
                    }
                } catch (Exception e) {
                    code = -1;
                }
                callback.onResult(body, code);
            }
        });
    }
}
