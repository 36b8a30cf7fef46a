/*
 * Defines one startup step: runsOnMainThread chooses the thread and init does the work with the
 * Application.
 */
package app.init;

import android.app.Application;

public interface Initializer {

    boolean runsOnMainThread();

    void init(Application app);
}
