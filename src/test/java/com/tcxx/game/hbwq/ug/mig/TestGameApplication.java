package com.tcxx.game.hbwq.ug.mig;

/**
 * The app as Robolectric runs it in tests (it picks "Test" + the manifest's Application by name). A device always has
 * a default uncaught-exception handler that the app's crash reporter chains to; the JVM has none, so the host gives
 * one: a background initializer still running when a test's Application is torn down then fails that thread only.
 */
public class TestGameApplication extends GameApplication {

    @Override
    public void onCreate() {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, error) ->
                    System.err.println("uncaught in " + thread.getName() + ": " + error));
        }
        super.onCreate();
    }
}
