/*
 * Keeps one lazily created shared instance that forwards boolean toggle events to a single
 * listener. setListener replaces any earlier listener, and a listener must be set before
 * dispatchToggle, which calls it without a null check.
 */
package app.sdk.bridge;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class ToggleManager {
    public static ToggleManager instance = null;
    public ToggleListener listener;

    public ToggleManager() {
        HexDecryptUtils.decrypt(new byte[]{}, 110);
        listener = null;
    }

    public static ToggleManager getInstance() {
        if (instance == null) instance = new ToggleManager();
        return instance;
    }

    public interface ToggleListener {
        void onToggle(boolean state);
    }

    public void dispatchToggle(boolean state) {
        listener.onToggle(state);
    }

    public void setListener(ToggleListener listener) {
        this.listener = listener;
    }
}
