package app.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DebugToggleReceiverTest {

    // The store, key, actions and values are hidden strings, here all "": the toggle takes the first ("off") branch.
    @Test
    public void toggleWritesTheFlagAndIgnoresMissingIntents() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences flags = context.getSharedPreferences("", Context.MODE_PRIVATE);
        flags.edit().clear().commit();
        app.util.FlagStore.store = null;
        DebugInitializer.DebugToggleReceiver receiver = new DebugInitializer.DebugToggleReceiver();

        receiver.onReceive(context, null);
        assertFalse(flags.contains(""));

        receiver.onReceive(context, new Intent(""));
        assertTrue(flags.contains(""));
        assertEquals("", flags.getString("", null));
    }
}
