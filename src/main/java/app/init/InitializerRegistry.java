/*
 * Runs the app's startup steps. getInitializers builds a fixed list of Initializer classes on
 * first use. initAll creates each class through reflection and sends it either to the main thread
 * or to the shared work executor, depending on runsOnMainThread. Steps are dispatched in list
 * order, but this class does not order steps that run on different threads. A class that cannot be
 * created is logged and skipped.
 */
package app.init;

import android.app.Application;

import com.android.lib.string.decrypt.HexDecryptUtils;

import app.util.Logger2;
import app.util.MainThreadRunner;
import app.util.ThreadPools;

import java.util.ArrayList;
import java.util.List;

public class InitializerRegistry {

    /**
     * Cached list, null until the first getInitializers call; it is public and mutable, so callers
     * can change what initAll runs.
     */
    public static List<Class<? extends Initializer>> initializers;

    /**
     * 按各初始化器的要求在主线程或后台线程初始化
     * @param application
     */
    public static void initAll(Application application) {
        List<Class<? extends Initializer>> initializers = getInitializers();
        for (Class<? extends Initializer> clazz : initializers) {
            if (clazz == null) {
                continue;
            }
            Initializer initializer = null;
            try {
                // newInstance needs an accessible no-argument constructor, and each initAll call
                // builds new instances, so per-instance guards such as receiverRegistered start
                // false again.
                initializer = clazz.newInstance();
            } catch (Exception e) {
                String message = e.getMessage();
                Logger2.logErrorText(HexDecryptUtils.decrypt(new byte[]{}, 16), message);
            }
            // Reached only when instantiation threw; the failure is already logged, so the step is
            // skipped.
            if (initializer == null) {
                continue;
            }
            if (initializer.runsOnMainThread()) {
                runOnMainThread(initializer, application);
            } else {
                runInBackground(initializer, application);
            }
        }
    }

    public static void runOnMainThread(final Initializer initializer, final Application application) {

        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // initAll never passes null here, but this method is public, so a null initializer
                // becomes a no-op on the target thread instead of a crash.
                if (initializer != null) {
                    initializer.init(application);
                }
            }
        });
    }

    public static void runInBackground(final Initializer initializer, final Application application) {

        ThreadPools.workExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (initializer != null) {
                    initializer.init(application);
                }
            }
        });
    }

    public static List<Class<? extends Initializer>> getInitializers() {
        // The list is built on first use and reused afterwards; its order is the dispatch order
        // used by initAll.
        if (initializers == null) {
            initializers = new ArrayList<>();

            initializers.add(AppContextInitializer.class);
            initializers.add(ApplicationInitializer.class);
            initializers.add(SdkInitializer.class);
            initializers.add(ReceiverInitializer.class);
            initializers.add(DebugInitializer.class);
            initializers.add(ServiceInitializer.class);
            initializers.add(LandingPageInitializer.class);
        }
        return initializers;
    }
}
