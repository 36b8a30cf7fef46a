// Stand-in for the game-center SDK's page launcher: opens the address in a viewer.
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ContextUtils {
    static Context context;

    public static void launch(Activity activity, String url, String title) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra(Intent.EXTRA_TITLE, title);
        activity.startActivity(intent);
    }

    public static void refresh(Context value) {
        context = value;
    }
}
