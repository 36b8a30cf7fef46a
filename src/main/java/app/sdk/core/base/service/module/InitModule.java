package app.sdk.core.base.service.module;

import android.app.Application;
import android.content.Context;

import app.update.task.api.FinishCallback;

/**
 * 初始化服务：挂接应用、启动初始化并在完成时回调
 */
public interface InitModule {
    void onAttach(Application application);

    void startInit(FinishCallback callback);

    void initSdk(Context context);
}
