package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 跟踪应用前后台, 切换时通知已登记的弹窗; 在 Application 启动时注册
 */
public final class TemplateBannerLoader implements Application.ActivityLifecycleCallbacks {

    private static final TemplateBannerLoader INSTANCE = new TemplateBannerLoader();

    private final Set<Dismissable> popups = Collections.newSetFromMap(new WeakHashMap<Dismissable, Boolean>());

    private int startedCount;

    public static TemplateBannerLoader plugins() {
        return INSTANCE;
    }

    public synchronized void register(Dismissable popup) {
        popups.add(popup);
    }

    private void notifyPopups(boolean isForeground) {
        ArrayList<Dismissable> copy;
        synchronized (this) {
            copy = new ArrayList<>(popups);
        }
        for (Dismissable popup : copy) {
            popup.dismissWhen(isForeground);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ == 0) {
            notifyPopups(true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0 && --startedCount == 0) {
            notifyPopups(false);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
