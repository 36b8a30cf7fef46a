/*
 * Sends bare ad events with no metrics or monitor URLs. trackEvent builds the action on the shared
 * worker executor and sends it right away, carrying only the common parameters, the event name and
 * an optional pass-through value.
 */
package ad.tracking;

import android.content.Context;

import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.AdAction;

import app.util.ThreadPools;

public class PlainAdTracker extends BaseAdTracker {

    public PlainAdTracker(Context context, String trackerId) {
        super(context, trackerId);
    }

    public void trackEvent(final AdEvent adEvent, final String sendParam) {
        ThreadPools.workExecutor.execute(new Runnable() {
            @Override
            public void run() {
                AdAction adAction = newAction(actionName, adEvent, null, sendParam);
                sendAction(adAction);
            }
        });
    }
}
