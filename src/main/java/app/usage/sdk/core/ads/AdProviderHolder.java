package app.usage.sdk.core.ads;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

import app.core.sdk.ad.provider.record.DailyRecord;
import app.ui.approve.dialog.ApproveDialog;
import app.update.task.api.TaskCallback;
import app.update.task.api.TaskConfig;
import app.update.task.api.TaskResult;
import app.update.task.api.TaskStatus;
import app.update.task.api.TaskWorker;
import app.update.task.api.callback.PathCallback;
import app.update.task.api.callback.ResultHolder;

/**
 * 可选模块的插槽: 模块存在时把自己放进对应字段, 调用方在字段为空时跳过
 */
public class AdProviderHolder {

    public interface Loader {
        void load(ResultHolder holder);
    }

    public interface EventSink {
        void onEvent(Context context, String eventId, HashMap<String, String> params);
    }

    public interface ContextModule {
        void init(Context context);
    }

    public interface Reportable {
        void report();
    }

    public interface WebGameOpener {
        void openWebGame(Activity activity, String json);
    }

    public interface LaunchAppListCallback {
        void onPullLaunchAppList(String appList);
    }

    public interface IntegralCallback {
        void onReportIntegral(String value);
    }

    public interface AliYunCallback {
        void onUpData(String json);
    }

    public interface AccountProvider {
        void fetchAccountLevel(PathCallback callback);
    }

    public interface RedPacketProvider {
        void requestChatList();

        void requestGroupMsg(int type, String key);
    }

    public interface TaskModule {
        void init();

        void cancel();
    }

    public interface ModuleInitializer extends TaskModule {
        void setCallback(TaskResult callback);
    }

    public interface StartModule {
        void init();
    }

    public interface CallbackModule {
        void setCallback(TaskWorker callback);
    }

    public interface IntegralWrapper {
        void setCallback(TaskConfig callback);
    }

    public interface ClickAreas {
        void setCallback(TaskCallback callback);
    }

    public interface PayTypeProvider {
        void initialize(Context context, String config);

        void request(int slotId, TaskStatus status);

        void reportResult(boolean success, String message);
    }

    public interface IntegralProvider {
        void requestIntegralData();
    }

    public interface OrderProvider {
        void requestLostOrders();

        void requestOrder(String orderId);

        void requestProducts();
    }

    public interface OrderProviderV3 {
        void requestLostOrdersV3();

        void requestOrderV3(String orderId);

        void requestProductsV3();
    }

    public interface QuestionProvider {
        int getState();

        void requestWinConfig();
    }

    public static Loader instance;
    public static EventSink activity;
    public static ContextModule shopPage;
    public static ContextModule oppoPush;
    public static ContextModule vivoPush;
    public static Reportable reportListener;
    public static WebGameOpener adConfigManager;
    public static LaunchAppListCallback launchAppListCallback;
    public static IntegralCallback integralCallback;
    public static AliYunCallback aliYunCallback;
    public static AccountProvider accountProvider;
    public static RedPacketProvider redPacketProvider;
    public static DailyRecord cachedPayMode;
    public static ApproveDialog approveDialog;
    public static TaskModule taskModule;
    public static TaskModule layoutModule;
    public static ModuleInitializer moduleInitializer;
    public static StartModule payModule;
    public static StartModule runner;
    public static StartModule terminator;
    public static CallbackModule moduleRunner;
    public static CallbackModule moduleTerminator;
    public static IntegralWrapper integralWrapper;
    public static ClickAreas clickAreas;
    public static PayTypeProvider requestedPayType;
    public static IntegralProvider integralProvider;
    public static OrderProvider orderProvider;
    public static OrderProviderV3 orderProviderV3;
    public static QuestionProvider questionProvider;
}
