/*
 * Returns a new DefaultLauncher on each call, so callers depend only on the Launcher interface.
 */
package app.launcher2;

public class LauncherFactory {

    public static Launcher createLauncher() {
        return new DefaultLauncher();
    }
}
