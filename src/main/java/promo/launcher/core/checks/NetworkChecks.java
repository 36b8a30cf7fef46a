package promo.launcher.core.checks;

import android.app.Activity;

import app.net.util.NetworkUtils;
import app.util.AppContext;

/**
 * 网络检查与退出
 */
public class NetworkChecks {

    public static boolean isAvailable() {
        return AppContext.getContext() != null
                && NetworkUtils.getNetworkType3(AppContext.getContext()) != NetworkUtils.TYPE_NONE;
    }

    /** 退出游戏: 结束页面并结束进程 */
    public static void handleExit(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
