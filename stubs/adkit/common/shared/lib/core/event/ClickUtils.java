// Stand-in for the ad network SDK's click helper (outside SDK, not served).
package adkit.common.shared.lib.core.event;

import android.view.View;

public class ClickUtils {
    public static void setClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
