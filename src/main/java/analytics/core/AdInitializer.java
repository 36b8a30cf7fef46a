/*
 * Abstract hook that sets up ads for an Application and reports success.
 */
package analytics.core;

import android.app.Application;

public abstract class AdInitializer {
    public abstract boolean initialize(Application application);
}
