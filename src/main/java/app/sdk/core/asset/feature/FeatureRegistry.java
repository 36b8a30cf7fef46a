package app.sdk.core.asset.feature;

import android.content.Context;

/**
 * 可选页面模块的插槽 (实名、积分墙、通知设置、问卷 H5): 模块存在时填入, 调用方在字段为空时跳过
 */
public class FeatureRegistry {

    public interface AuthProvider {
        void show(Context context);
    }

    public interface IntegralPage {
        void show();
    }

    public interface NewIntegralPage {
        void show(String url);
    }

    public interface IntegralPageV3 {
        void show(String url);
    }

    public interface NotificationSettings {
        boolean open();
    }

    public interface H5Page {
        void open(String json);
    }

    public static AuthProvider authProvider;
    public static IntegralPage integralPage;
    public static NewIntegralPage newIntegralPage;
    public static IntegralPageV3 integralV3Page;
    public static NotificationSettings notificationSettings;
    public static H5Page questionH5;
    public static H5Page surveyH5;
}
