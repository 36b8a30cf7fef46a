/*
 * Opens a target from a deep link and a package name, and returns whether an activity was started.
 */
package app.launcher2;

import android.content.Context;

public interface Launcher {

    boolean launch(Context context, String deeplinkUrl, String targetPackage);
}
