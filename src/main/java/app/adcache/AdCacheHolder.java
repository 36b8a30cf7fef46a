package app.adcache;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按广告 id 缓存广告数据, 供展示广告的页面读取; 内存紧张时清空
 */
public final class AdCacheHolder implements ComponentCallbacks2 {

    private static final AdCacheHolder INSTANCE = new AdCacheHolder();

    private final Map<Long, BaseAdInfo> ads = new ConcurrentHashMap<>();

    public static AdCacheHolder getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        app.registerComponentCallbacks(this);
    }

    public static void put(long id, BaseAdInfo adInfo) {
        if (adInfo != null) {
            INSTANCE.ads.put(id, adInfo);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        if (level >= TRIM_MEMORY_COMPLETE) {
            ads.clear();
        }
    }

    @Override
    public void onLowMemory() {
        ads.clear();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }
}
