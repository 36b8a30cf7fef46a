package app.sdk.core.common.module;

import android.content.Context;

/**
 * 可选模块的插槽 (问卷、更新、X5 内核、红包): 模块存在时填入, 调用方在字段为空时跳过
 */
public class ModuleHub {

    public interface SurveyModule {
        int getState();

        void getVerForNet();

        void getWinConfig();
    }

    public interface UpdateModule {
        void getVerForNet();
    }

    public interface QbSdkModule {
        void init(Context context);
    }

    public interface RedPacketModule {
        void getUserSysInfo(String info);

        void getWeChatInfo(int type);
    }

    public static SurveyModule surveyModule;
    public static UpdateModule updateModule;
    public static QbSdkModule qbSdkModule;
    public static RedPacketModule redPacketModule;
}
