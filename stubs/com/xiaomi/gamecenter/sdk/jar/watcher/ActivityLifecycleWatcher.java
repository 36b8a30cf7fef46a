// Stand-in for the game-center SDK's activity watcher contract.
package com.xiaomi.gamecenter.sdk.jar.watcher;

import android.app.Activity;

public interface ActivityLifecycleWatcher {
    void onForeground(String name);

    void onBackground(String name);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onExit();
}
