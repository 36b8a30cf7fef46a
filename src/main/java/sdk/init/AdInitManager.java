/*
 * Runs one-time start-up of ad modules. init loads each class named in the static plugins list,
 * keeps the modules that agree to load, and reports completion through one FinishCallback posted
 * to the UI handler. When plugins has entries, completion comes from a five-second timeout as
 * stage 2; when it is empty, completion comes at once as stage 1. The callback is cleared after it
 * runs, so it fires at most once, and it must be set before init to catch the immediate case.
 */
package sdk.init;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.ads.sdk.AdManager;
import app.asset.loader.DebugLog;
import app.asset.loader.UiHandler;
import app.util.singleton.Singleton;

import java.util.ArrayList;
import java.util.List;

public class AdInitManager extends Singleton {
    public final List<AdModule> modules = new ArrayList();
    public boolean initialized = false;
    public FinishCallback finishCallback = null;

    static {
        HexDecryptUtils.decrypt(new byte[]{}, 178);
    }

    public static AdInitManager getManager() {
        return (AdInitManager) Singleton.getInstance(AdInitManager.class);
    }

    public final void loadModules() {
        for (String className : plugins) {
            loadModule(className);
        }
    }

    // Returns true when the class is an AdModule, even if it declines to load.
    public final boolean loadModule(String str) {
        if (str == null) {
            return false;
        }
        try {
            // Failures from Class.forName and newInstance, such as a missing class or no public
            // no-argument constructor, are caught and end in false.
            Class<?> cls = Class.forName(str);
            if (AdModule.class.isAssignableFrom(cls)) {
                AdModule adModule = (AdModule) cls.newInstance();
                if (adModule.shouldLoad(AdManager.getInstance().getApplication())) {
                    modules.add(adModule);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void finishStage(int i) {
        DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[]{}, 65), Base64DecryptUtils.decrypt(new byte[]{}, 181) + i);
        // The null check also runs inside the posted Runnable, because an earlier posted run may
        // clear the callback before this one executes; that second check stops onFinish from
        // firing twice.
        if (finishCallback != null) {
            if (i == 2) {
                DebugLog.debugNote(HexDecryptUtils.decrypt(new byte[]{}, 51), HexDecryptUtils.decrypt(new byte[]{}, 193));
            }
            UiHandler.post2(new Runnable() {
                @Override
                public void run() {
                    if (finishCallback != null) {
                        finishCallback.onFinish();
                        finishCallback = null;
                    }
                }
            });
        }
    }

    // Finishes with stage 2 once the five-second delay has passed.
    public void scheduleTimeout() {
        UiHandler.postDelayed2(new Runnable() {
            @Override
            public void run() {
                finishStage(2);
            }
        }, 5000);
    }

    public void setFinishCallback(FinishCallback finishCallback2) {
        this.finishCallback = finishCallback2;
    }

    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        loadModules();
        // The check counts plugins, not modules, so the timeout is scheduled even when every
        // module declined to load.
        if (plugins.size() > 0) {
            scheduleTimeout();
        } else {
            finishStage(1);
        }
    }

    public interface FinishCallback {
        void onFinish();
    }

    public interface Marker {
    }

    public static final List<String> plugins = new ArrayList<>();
}
