package app.module.api.service.contract.provider;

import android.app.Activity;
import android.content.Context;

/**
 * 社交登录服务的接口: 初始化与页面生命周期
 */
public interface PrefsUtils {

    void onActivityResume(Activity activity);

    void onActivityCreate(Activity activity);

    void onActivityPause(Activity activity);

    void init3(Context context);

    void warmUp();
}
