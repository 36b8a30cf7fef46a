/*
 * Adapts AdInitManager to InitModule. startInit only registers a callback that forwards the
 * manager's finish signal, and initSdk starts the manager, so startInit must run first or the
 * finish is not forwarded.
 */
package sdk.init;

import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.sdk.core.base.service.module.InitModule;
import app.update.task.api.FinishCallback;

@ServiceImpl
public class AdInitServiceImpl implements InitModule {
    @Override
    public void onAttach(Application context) {

    }

    @Override
    public void startInit(FinishCallback callback) {
        AdInitManager.getManager().setFinishCallback(new AdInitManager.FinishCallback() {
            @Override
            public void onFinish() {
                // When the outer callback is null, the manager still finishes but nobody is told.
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    @Override
    public void initSdk(Context context) {
        AdInitManager.getManager().init();
    }
}
