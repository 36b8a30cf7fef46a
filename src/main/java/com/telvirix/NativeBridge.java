/*
 * Connects Java with a native library. init loads the library by name, and it must run before any
 * native method here is called, or that call fails with UnsatisfiedLinkError. The static helpers
 * hand native code the application context from AdManager, text read through AssetLoader and a
 * value from az. The callback interfaces define the signatures for error, log, response and event
 * notifications.
 */
package com.telvirix;

import android.content.Context;

import com.reyun.tracking.utils.az;

import app.ads.sdk.AdManager;
import app.asset.loader.AssetLoader;

public class NativeBridge {

    public static void init(String soName) {
        System.loadLibrary(soName);
    }

    /**
     * Reads with AdManager's application context, so AdManager must already hold one.
     */
    public static String getData(String key) {
        return AssetLoader.readEntryText(AdManager.getInstance().getAppContext(), key);
    }

    public static String getPid() {
        return az.OSGBcPgRWxKbXk();
    }

    public static Context getContext() {
        return AdManager.getInstance().getAppContext();
    }

    public interface ErrorCallback {
        void onError(String error, int errorCode);
    }

    public interface LogCallback {
        void onLog(int level, String tag, String msg);
    }

    public interface ResponseCallback {
        void onResponse(String message);
    }

    public interface EventCallback {
        void onEvent(String msg, int sn, String clientId);
    }

    public static native void exposure(String adName, String from);

    public static native String getCachedSessionId();

    public static native void hideUpdateWin();

    public static native void setLogFlag(int flag);

    public static native void setDebugEnabled(boolean open);

    public static native void setGameName(String name);

    public static native String dvEgmYs();
}
