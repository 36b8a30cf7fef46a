/*
 * Abstract extension with attach and start hooks, plus flags the manager sets.
 */
package plugin.ext;

import android.content.Context;

public abstract class PluginBase {

    public boolean attached;

    public boolean started;

    public abstract void attach(Context context);

    public abstract void start(Context context);
}
