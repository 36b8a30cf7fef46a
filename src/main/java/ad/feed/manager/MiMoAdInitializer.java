package ad.feed.manager;

import android.os.Handler;
import android.os.Looper;

import app.asset.loader.DebugLog;

/**
 * 聚合广告 SDK 的一次性初始化 (应用 id), 完成后回调
 */
public class MiMoAdInitializer {

    public interface InitCallback {
        void onSuccess();
    }

    private static final MiMoAdInitializer INSTANCE = new MiMoAdInitializer();

    private volatile boolean initialized;
    private String appId;

    public static MiMoAdInitializer getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void init(String id, final InitCallback callback) {
        appId = id;
        initialized = true;
        DebugLog.debugNote("MiMoAdInitializer", "init " + appId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }
}
