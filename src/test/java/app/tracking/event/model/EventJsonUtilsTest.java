package app.tracking.event.model;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EventJsonUtilsTest {

    // The field names are hidden (""): the record's fields all land on one key, the description (also "") last
    @Test
    public void recordBecomesEventJson() throws Exception {
        EventRecord record = new EventRecordBuilder().setEventName("open").setLabel("home").setDuration(30).setTimestamp(5).build();
        assertEquals("click", record.getAction().a());
        Map<String, String> extra = new HashMap<>();
        extra.put("user", "u1");
        JSONObject json = EventJsonUtils.buildParams(record, extra);
        assertEquals("u1", json.getString("user"));
        assertEquals("", json.getString(""));
        assertEquals(2, json.length());
    }
}
