package app.remote.config;

import android.app.Activity;
import android.text.TextUtils;

import app.remote.config2.AppSettings;

/**
 * 协议与更新配置 (取自 AppSettings): 协议弹窗模式 agreement_mode (1..6, 未设为 -1), 更新说明 update_text,
 * 每个公司主体 (序号 N) 的隐私政策 privacy_url_N, 用户协议 user_agreement_url_N, 儿童隐私政策 child_privacy_url_N
 */
public class RemoteConfig {

    private static RemoteConfig instance;

    public static synchronized RemoteConfig obtainInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    public int getStatusCode() {
        try {
            return Integer.parseInt(AppSettings.getSettings().getValue("agreement_mode").trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public String getUpdateText() {
        return AppSettings.getSettings().getValue("update_text");
    }

    /** 打开隐私政策 */
    public void reportDefaultChannel(Activity activity, int companyIndex) {
        open(activity, "privacy_url_" + companyIndex);
    }

    /** 打开用户协议 */
    public void reportChannel(Activity activity, int companyIndex) {
        open(activity, "user_agreement_url_" + companyIndex);
    }

    /** 打开儿童隐私政策 */
    public void reportAppId(Activity activity, int companyIndex) {
        open(activity, "child_privacy_url_" + companyIndex);
    }

    private void open(Activity activity, String key) {
        String url = AppSettings.getSettings().getValue(key);
        if (!TextUtils.isEmpty(url)) {
            AppSettings.getSettings().openLink(activity, url);
        }
    }
}
