/*
 * Abstract set of hooks through which callers pass activity lifecycle events, action and tracking
 * events, progress and revenue figures, readiness checks and initialization with a key. Subclasses
 * must implement every hook except onActivityCreate and onTrack, which do nothing by default.
 */
package analytics.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class AdCallback {

    /**
     * Empty by default, so a subclass overrides it only when it needs creation events.
     */
    public void onActivityCreate(Activity activity) {}

    public abstract void onActivityStart(Activity activity);
    public abstract void onActivityStop(Activity activity);
    public abstract void onActivityPause(Activity activity);
    public abstract void onActivityDestroy(Activity activity);
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onAction(Context context, String event, String data);
    public void onTrack(Context context, String event, HashMap<String, String> data) {}

    public abstract void onEventReport(Context context, String type, HashMap<String, String> eventData);

    public abstract void onProgress(double type, double currency, int amount);

    public abstract void onRevenue(double amountMicros, String currency, int adFormat, double price, int priority);

    public abstract boolean isReady(Context context);

    public abstract void onInit(Context context,String key);
}
