// Stand-in for the game-center SDK's resource lookup by name (0 when the app has no such resource).
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;

public class ResourceUtils {
    private static int find(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return find(context, name, "layout");
    }

    public static int getViewId(Context context, String name) {
        return find(context, name, "id");
    }

    public static int getId(Context context, String name) {
        return getViewId(context, name);
    }

    public static int getStringId(Context context, String name) {
        return find(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return find(context, name, "drawable");
    }

    public static int getBackgroundId(Context context, String name) {
        return getDrawableId(context, name);
    }
}
