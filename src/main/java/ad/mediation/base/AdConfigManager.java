package ad.mediation.base;

import app.ads.sdk.AdManager;

/**
 * 广告配置的开关: 宿主启动完成后才在初始化时展示开屏
 */
public class AdConfigManager {

    private static final AdConfigManager INSTANCE = new AdConfigManager();

    public static AdConfigManager getManager() {
        return INSTANCE;
    }

    public boolean submitReport() {
        return AdManager.getInstance().isReady();
    }
}
