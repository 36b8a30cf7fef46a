package sdk.ads;

import android.content.Context;

/**
 * 适龄提示流程的宿主: 打开 AgeTipsActivity 的一方设置 binder; 用户同意时 stop 并 binder.close,
 * 不同意离开时 unbind 并 binder.release
 */
public class TemplateBannerLoader {

    /** 提示结果的接收方 */
    public interface Binder {
        /** 用户已同意, 流程继续 */
        void close();

        /** 用户未同意, 流程放弃 */
        void release();
    }

    private static TemplateBannerLoader instance;

    public Binder binder;
    /** 提示流程进行中 */
    public boolean running;
    /** 用户已同意 */
    public boolean agreed;

    public static synchronized TemplateBannerLoader getInstance(Context context) {
        if (instance == null) {
            instance = new TemplateBannerLoader();
        }
        return instance;
    }

    public void stop() {
        running = false;
        agreed = true;
    }

    public void unbind() {
        running = false;
        agreed = false;
    }
}
