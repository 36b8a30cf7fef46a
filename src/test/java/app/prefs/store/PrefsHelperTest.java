package app.prefs.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefsHelperTest {

    // The slots' keys are hidden (""): every known slot is the same one, unknown slots are ignored
    @Test
    public void slotsKeepIntsAndBytes() {
        PrefsHelper.putInt(12, 5);
        assertEquals(5, PrefsHelper.readInt(23));
        PrefsHelper.putInt(99, 7);
        assertEquals(0, PrefsHelper.readInt(99));

        PrefsHelper.putBytes(19, new byte[]{1, 2, 3});
        assertArrayEquals(new byte[]{1, 2, 3}, PrefsHelper.getBytes2(25));
        assertEquals(0, PrefsHelper.getBytes2(99).length);
        // the bytes replaced the number in the shared slot
        assertEquals(0, PrefsHelper.readInt(12));
    }
}
