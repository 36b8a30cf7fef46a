// Stand-in for the game's ad-config loader library (absent here): keeps the listener; no config ever loads.
package com.xwwyqq;

public class luosdr {
    public interface LoadListener {
        void onLoadFailed(int code);

        void onLoaded();
    }

    private static LoadListener listener;

    public static void setLoadListener(LoadListener loadListener) {
        listener = loadListener;
    }
}
