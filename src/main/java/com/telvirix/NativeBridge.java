package com.telvirix;

import android.content.Context;

import com.reyun.tracking.utils.az;

import app.ads.sdk.AdManager;
import app.asset.loader.AssetLoader;

public class NativeBridge {

    public static void init(String soName) {
        System.loadLibrary(soName);
    }

    public static String getData(String key) {
        return AssetLoader.readEntryText(AdManager.getInstance().getAppContext(), key);
    }

    public static String getPid() {
        return az.OSGBcPgRWxKbXk();
    }

    public static Context getContext() {
        return AdManager.getInstance().getAppContext();
    }
}
