/*
 * Builds an event record from its name, category, source and JSON extras, and stamps it with the
 * send time and a priority from the remote configuration.
 */
package com.xiaomi.onetrack.event2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.onetrack.cloudconfig.ConfigManager2;
import com.xiaomi.onetrack.event3.EventData;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONObject;

/**
 * 事件实体类
 */
public class TrackEvent extends EventData {
    private static final String TAG = null;
    /**
     * 事件实体类
     * @param eventName 事件名称
     * @param category 类别
     * @param source 事件来源
     * @param extras 扩展属性
     */
    public TrackEvent(String eventName, String category, String source, String extras) {
        try {
            setEventName(eventName);
            setSource(source);
            setCategory(category);
            setSendTime(System.currentTimeMillis());
            // Throws on null or invalid JSON text; the fields set above stay set, but priority is
            // then never set.
            setExtras(new JSONObject(extras));
            // Priority is looked up by event name and source, with 1 passed as the last argument.
            int priority = ConfigManager2.getInstance().getIntValue(eventName, source, Base64DecryptUtils.decrypt(new byte[]{}, 114), 1);
            setPriority(priority);
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 145), Base64DecryptUtils.decrypt(new byte[]{}, 164)+ e.toString());
        }
    }
}
