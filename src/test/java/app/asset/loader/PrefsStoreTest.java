package app.asset.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsStoreTest {

    @Test
    public void valuesStayPerFileAndKey() {
        PrefsStore.init(RuntimeEnvironment.getApplication());
        PrefsStore.putInt3("a", "n", 3);
        PrefsStore.putString3("b", "n", "x");
        assertEquals(3, PrefsStore.getInt("a", "n", 0));
        assertFalse(PrefsStore.contains("a", "missing"));
        assertTrue(PrefsStore.contains("b", "n"));
        assertEquals("x", PrefsStore.getString("b", "n", ""));
    }

    @Test
    public void nestedMapRoundTripsAndBadJsonGivesEmpty() throws Exception {
        PrefsStore.init(RuntimeEnvironment.getApplication());
        assertNull(PrefsStore.getNestedMap("orders"));
        HashMap<String, JSONObject> map = new HashMap<>();
        map.put("t1", new JSONObject().put("price", 6));
        PrefsStore.putMap("orders", map);
        assertEquals("6", PrefsStore.getNestedMap("orders").get("t1").get("price"));
        assertTrue(PrefsStore.parseStringMap("not json").isEmpty());
    }
}
