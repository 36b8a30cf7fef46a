/*
 * Base type for pluggable ad modules. AdInitManager creates subclasses by reflection and keeps one
 * only when shouldLoad returns true.
 */
package sdk.init;

import android.content.Context;

public abstract class AdModule {

    public abstract boolean shouldLoad(Context context);
}
