/*
 * Turns an event record into a flat JSON object of string values: buildParams writes the record's
 * fields into the caller's map under computed keys, then mapToJson copies each map entry into a
 * new JSONObject.
 */
package app.tracking.event.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Map;

import org.json.JSONObject;

public class EventJsonUtils {

    /**
     * Any exception while copying, including a null map, is caught and printed, so the caller gets
     * whatever entries were copied before it, possibly none.
     */
    public static JSONObject mapToJson(Map<String, String> map) {
        JSONObject object = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                object.put(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Adds entries to the given map in place, so the caller's map still holds them after the call.
     */
    public static JSONObject buildParams(EventRecord record, Map<String, String> eventMap) {
        // Numbers become decimal text, e.g. a timestamp of 1500 gives "1500".
        String createTime = record.getTimestamp() + "";
        eventMap.put(HexDecryptUtils.decrypt(new byte[]{}, 136), createTime);

        String eventName = record.getEventName();
        eventMap.put(HexDecryptUtils.decrypt(new byte[]{}, 34), eventName);

        // Category, scene and action must be non-null here or the call throws.
        String category = record.getCategory().a();
        eventMap.put(HexDecryptUtils.decrypt(new byte[]{}, 176), category);

        String scene = record.getScene().a();
        eventMap.put(HexDecryptUtils.decrypt(new byte[]{}, 234), scene);

        String action = record.getAction().a();
        eventMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 120), action);

        String label = record.getLabel();
        eventMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 204), label);

        String duration = record.getDuration() + "";
        eventMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 57), duration);

        String des = Base64DecryptUtils.decrypt(new byte[]{}, 204);
        eventMap.put(des, HexDecryptUtils.decrypt(new byte[]{}, 35));
        return mapToJson(eventMap);
    }
}
