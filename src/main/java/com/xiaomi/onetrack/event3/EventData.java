/*
 * Holds one analytics event (time, name, category, source, priority, send time and a JSON extras
 * object) and builds the JSON payload that describes an event. An EventData is filled either
 * through the no-argument constructor and setters or through Builder, whose static getters the
 * private constructor reads. isValid checks that extras holds two required keys and that name and
 * category are non-empty. The static builders assemble a JSONObject from configuration, device,
 * network and app helpers under the names in Keys. Identifier fields are written only when the
 * internal flag is false, and the region decides between hashed IMEI with OAID or an optional
 * GAID-based recommend ID.
 */
package com.xiaomi.onetrack.event3;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.EventInfo;
import com.xiaomi.onetrack.config.DigestUtils;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.AppUtil;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.FeatureUtil;
import com.xiaomi.onetrack.util.ProcessInfo;
import com.xiaomi.onetrack.util.SessionManager;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import org.json.JSONException;
import org.json.JSONObject;

public class EventData {
    private static final String LOG_TAG = null;

    private long timestamp;
    private String eventName;
    private String category;
    private String source;
    /**
     * Kept apart from timestamp, so an event can record when it happened and when it is sent as
     * two values.
     */
    private long sendTime;
    private int priority;
    /**
     * The JSON payload; getExtras and getData both return this same object, and getAppId and
     * getPackageName read from it.
     */
    private JSONObject extras;

    /**
     * Copies each builder field by assignment, so the builder's extras JSONObject is shared with
     * the new event, not copied.
     */
    private EventData(Builder builder) {
        timestamp = Builder.getTimestamp(builder);
        eventName = Builder.getEventName(builder);
        category = Builder.getCategory(builder);
        source = Builder.getSource(builder);
        priority = Builder.getPriority(builder);
        extras = Builder.getExtras(builder);
        sendTime = Builder.getSendTime(builder);
    }

    /**
     * Leaves extras null, so setExtras must be called before getAppId or getPackageName, which
     * dereference it.
     */
    public EventData() {

    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getEventName() {
        return eventName;
    }

    public String getCategory() {
        return category;
    }

    public String getSource() {
        return source;
    }

    public int getPriority() {
        return priority;
    }

    public JSONObject getExtras() {
        return extras;
    }

    public long getSendTime() {
        return sendTime;
    }

    /**
     * optString returns an empty string when the key is absent, so a missing app ID comes back as
     * "" instead of null.
     */
    public String getAppId() {
        return extras.optString(Keys.APP_ID);
    }

    public String getPackageName() {
        return extras.optString(Keys.PACKAGE_NAME);
    }

    /**
     * Same reference as getExtras; a change made through either one is seen by the event.
     */
    public JSONObject getData() {
        return extras;
    }

    /**
     * Fluent builder: each setter returns this so calls chain, and every build call makes a new
     * EventData that shares this builder's extras object.
     */
    public static class Builder {
        private long timestamp;
        private String eventName;
        private String category;
        private String source;
        private int priority;
        private JSONObject extras;
        private long sendTime;

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setSendTime(long sendTime){
            this.sendTime = sendTime;
            return this;
        }

        public Builder setExtras(JSONObject extras) {
            this.extras = extras;
            return this;
        }

        public EventData build() {
            return new EventData(this);
        }

        /**
         * Static accessors that the private EventData constructor uses to read the builder's
         * fields.
         */
        public static long getTimestamp(Builder builder) {
            return builder.timestamp;
        }

        public static String getEventName(Builder builder) {
            return builder.eventName;
        }

        public static String getCategory(Builder builder) {
            return builder.category;
        }

        public static String getSource(Builder builder) {
            return builder.source;
        }


        public static int getPriority(Builder builder) {
            return builder.priority;
        }

        public static JSONObject getExtras(Builder builder) {
            return builder.extras;
        }

        public static long getSendTime(Builder builder){
            return builder.sendTime;
        }
    }

    /**
     * Event type codes: 0 normal, 1 realtime, 2 profile.
     */
    public static final int TYPE_REALTIME = 1;
    public static final int TYPE_NORMAL = 0;

    public static final int TYPE_PROFILE = 2;

    /**
     * 检测事件完整性：extras 含必需字段，且 eventName、category 非空
     */
    public boolean isValid() {
        // Any exception raised by the checks is logged and the method returns false, so callers
        // never see it thrown.
        try {
            // extras is tested for null first; with null extras the method returns false without
            // logging, and both required keys must be present before name and category are
            // checked.
            if (extras != null && extras.has(Base64DecryptUtils.decrypt(new byte[]{}, 221))
                    && extras.has(Base64DecryptUtils.decrypt(new byte[]{}, 13))
                    && !TextUtils.isEmpty(eventName)
                    && !TextUtils.isEmpty(category)) {
                return true;
            }
        } catch (Exception e) {
            Logger2.logException(Base64DecryptUtils.decrypt(new byte[]{}, 185), Base64DecryptUtils.decrypt(new byte[]{}, 46), e);
        }
        return false;
    }

    /**
     * Field names are decoded once when Keys is first loaded; they are public non-final statics,
     * and every JSON field the builders below write is keyed by one of them.
     */
    public static class Keys {
        public static String EVENT_NAME = HexDecryptUtils.decrypt(new byte[]{}, 152);
        public static String DEVICE_ID = HexDecryptUtils.decrypt(new byte[]{}, 67);
        public static String OAID = Base64DecryptUtils.decrypt(new byte[]{}, 185);
        public static String PROJECT_ID = Base64DecryptUtils.decrypt(new byte[]{}, 109);
        public static String RECOMMEND_ID = Base64DecryptUtils.decrypt(new byte[]{}, 56);
        public static String REGION = Base64DecryptUtils.decrypt(new byte[]{}, 86);
        public static String SESSION_ID = Base64DecryptUtils.decrypt(new byte[]{}, 164);
        public static String DEVICE_MODEL = HexDecryptUtils.decrypt(new byte[]{}, 187);
        public static String OS_VERSION = Base64DecryptUtils.decrypt(new byte[]{}, 135);
        public static String SDK_VERSION = HexDecryptUtils.decrypt(new byte[]{}, 0);
        public static String NETWORK_TYPE = Base64DecryptUtils.decrypt(new byte[]{}, 15);
        public static String CARRIER = HexDecryptUtils.decrypt(new byte[]{}, 175);
        public static String LANGUAGE = HexDecryptUtils.decrypt(new byte[]{}, 58);
        public static String APP_ID = HexDecryptUtils.decrypt(new byte[]{}, 202);
        public static String PACKAGE_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 141);
        public static String INSTANCE_ID = HexDecryptUtils.decrypt(new byte[]{}, 89);
        public static String CHANNEL = Base64DecryptUtils.decrypt(new byte[]{}, 33);
        public static String TIMESTAMP = HexDecryptUtils.decrypt(new byte[]{}, 151);
        public static String NETWORK_STATE = HexDecryptUtils.decrypt(new byte[]{}, 93);
        public static String NETWORK_INFO = Base64DecryptUtils.decrypt(new byte[]{}, 108);
        public static String TIMEZONE = Base64DecryptUtils.decrypt(new byte[]{}, 164);
        public static String PLUGIN_ID = HexDecryptUtils.decrypt(new byte[]{}, 16);
        public static String PROCESS_TYPE = HexDecryptUtils.decrypt(new byte[]{}, 106);
        public static String SERVICE_NAME = HexDecryptUtils.decrypt(new byte[]{}, 22);
        public static String SERVICE_VERSION = Base64DecryptUtils.decrypt(new byte[]{}, 109);
        public static String ROOT_FLAG = Base64DecryptUtils.decrypt(new byte[]{}, 100);
        public static String MODE = Base64DecryptUtils.decrypt(new byte[]{}, 211);
        public static String SIGNATURE = Base64DecryptUtils.decrypt(new byte[]{}, 80);
        public static String DEBUG = HexDecryptUtils.decrypt(new byte[]{}, 230);
        public static String INSTALL_TIME = Base64DecryptUtils.decrypt(new byte[]{}, 129);
        public static String BRAND = Base64DecryptUtils.decrypt(new byte[]{}, 184);
        public static String IS_AD_EVENT = Base64DecryptUtils.decrypt(new byte[]{}, 93);
        public static String IS_INTERNAL = Base64DecryptUtils.decrypt(new byte[]{}, 242);
        public static String RESERVED_H = Base64DecryptUtils.decrypt(new byte[]{}, 5);
        public static String TRACE_ID = HexDecryptUtils.decrypt(new byte[]{}, 38);
    }

    /**
     * 事件json构建
     */
    public static JSONObject buildEventJson(String eventName, Configuration config, OneTrack.IEventHook iEventHook, ProcessInfo processInfo, boolean isInternal, boolean isAdEvent)
            throws JSONException {
        // Delegates with an empty plugin ID, which putPluginId treats as absent and replaces with
        // the configured plugin ID.
        return buildEventJsonWithPlugin(eventName, config, iEventHook, "", processInfo, isInternal, isAdEvent);
    }

    /**
     * 事件json构造
     */
    public static JSONObject buildEventJsonWithPlugin(String eventName, Configuration config, OneTrack.IEventHook iEventHook, String pluginId, ProcessInfo processInfo, boolean isInternal, boolean isAdEvent)
            throws JSONException {
        JSONObject eventJson = new JSONObject();
        Context context = AppContext.getContext();
        eventJson.put(Keys.EVENT_NAME, eventName);

        // Device identifiers, session ID, plugin ID, service info and root flag are added only for
        // non-internal events; internal events carry just the device, network and app fields
        // below.
        if (!isInternal) {
            boolean international;
            // A region setting from FeatureUtil, when present, overrides the configuration's
            // international flag.
            if (FeatureUtil.hasRegionSetting()) {
                international = FeatureUtil.isInternational();
            } else {
                international = config.isInternational();
            }
            // Non-international: hashed IMEI and OAID are written whatever they return.
            // International: only a GAID recommend ID, and only when the hook exists, marks this
            // event name as a recommend event and the GAID is non-empty.
            if (!international) {
                String deviceId = DeviceUtil.getHashedImei(context);
                eventJson.put(Keys.DEVICE_ID, deviceId);
                String oaid = OaidManager.getInstance().getOaid(context);
                eventJson.put(Keys.OAID, oaid);
            } else {
                if (iEventHook != null && iEventHook.isRecommendEvent(eventName)) {
                    String recommendId = DeviceUtil.getGaid(context);
                    if (!TextUtils.isEmpty(recommendId)) {
                        eventJson.put(Keys.RECOMMEND_ID, recommendId);
                    }
                }
            }
            eventJson.put(Keys.SESSION_ID, SessionManager.getInstance().getSessionId());
            // An explicit plugin ID takes precedence over the configured one.
            putPluginId(eventJson, config, pluginId);
            putAppInfo(eventJson, context);
            eventJson.put(Keys.ROOT_FLAG, FeatureUtil.getRootFlag());
        }
        eventJson.put(Keys.DEVICE_MODEL, DeviceUtil.getModel());
        eventJson.put(Keys.OS_VERSION, DeviceUtil.getOsVersion());
        eventJson.put(Keys.SDK_VERSION, HexDecryptUtils.decrypt(new byte[]{}, 214));
        eventJson.put(Keys.NETWORK_TYPE, FeatureUtil.getNetworkType());
        eventJson.put(Keys.CARRIER, FeatureUtil.getCarrier());
        eventJson.put(Keys.LANGUAGE, FeatureUtil.getLanguage());
        eventJson.put(Keys.PACKAGE_NAME, AppContext.getPackageName());
        // The timestamp is the build time, whereas buildEventJsonFromInfo uses the event's own
        // timestamp.
        eventJson.put(Keys.TIMESTAMP, System.currentTimeMillis());
        eventJson.put(Keys.NETWORK_STATE, FeatureUtil.getNetworkState());
        eventJson.put(Keys.NETWORK_INFO, NetworkUtils.getNetType(context).toString());
        eventJson.put(Keys.TIMEZONE, FeatureUtil.getTimezone());
        eventJson.put(Keys.PROCESS_TYPE, Base64DecryptUtils.decrypt(new byte[]{}, 231));
        // Ad events are attributed to the configuration's ad app ID instead of its normal app ID.
        if (isAdEvent) {
            eventJson.put(Keys.APP_ID, config.getAdEventAppId());
        } else {
            eventJson.put(Keys.APP_ID, config.getAppId());
        }
        eventJson.put(Keys.IS_AD_EVENT, isAdEvent);
        eventJson.put(Keys.INSTANCE_ID, AppContext.getInstanceId());
        String channel = config.getChannel();
        // A null or empty configured channel falls back to a fixed decoded default.
        if (TextUtils.isEmpty(channel)) {
            channel = Base64DecryptUtils.decrypt(new byte[]{}, 78);
        }
        eventJson.put(Keys.CHANNEL, channel);
        OneTrack.Mode mode = config.getMode();
        // A null mode defaults to APP, so getType below always has an object to call.
        if (mode == null) {
            mode = OneTrack.Mode.APP;
        }
        String modeStr = mode.getType();
        eventJson.put(Keys.MODE, modeStr);
        String signature = AppUtil.getSignature();
        // Only the value returned by DigestUtils.hashString is written, not the signature string
        // itself.
        String hashValue = DigestUtils.hashString(signature);
        eventJson.put(Keys.SIGNATURE, hashValue);
        // The debug key exists only while debug logging is on; otherwise it is absent, not false.
        if (Logger2.debugMode) {
            eventJson.put(Keys.DEBUG, true);
        }
        // processInfo must be non-null, since its install time is read for every event.
        eventJson.put(Keys.INSTALL_TIME, processInfo.getInstallTime());
        String brand = DeviceUtil.getBrand();
        eventJson.put(Keys.BRAND, brand);
        // Records the same flag that decided above whether identifiers were added.
        eventJson.put(Keys.IS_INTERNAL, isInternal);
        return eventJson;
    }

    /**
     * Writes the same kinds of fields as buildEventJsonWithPlugin, but the name, timestamp, app
     * ID, channel and service info come from eventInfo. The parameter isInternational acts as the
     * internal flag: when true the identifier block is skipped and IS_INTERNAL is written as true.
     */
    public static JSONObject buildEventJsonFromInfo(EventInfo eventInfo, Configuration config, OneTrack.IEventHook iEventHook, ProcessInfo processInfo, boolean isInternational, boolean isAdEvent)
            throws JSONException {

        JSONObject eventJson = new JSONObject();
        Context context = AppContext.getContext();
        eventJson.put(Keys.EVENT_NAME, eventInfo.getEventName());

        if (!isInternational) {
            boolean international;
            if (FeatureUtil.hasRegionSetting()) {
                international = FeatureUtil.isInternational();
            } else {
                international = config.isInternational();
            }
            if (!international) {
                String deviceId = DeviceUtil.getHashedImei(context);
                eventJson.put(Keys.DEVICE_ID, deviceId);
                String oaid = OaidManager.getInstance().getOaid(context);
                eventJson.put(Keys.OAID, oaid);
            } else {
                if (iEventHook != null && iEventHook.isRecommendEvent(eventInfo.getEventName())) {
                    String recommendId = DeviceUtil.getGaid(context);
                    if (!TextUtils.isEmpty(recommendId)) {
                        eventJson.put(Keys.RECOMMEND_ID, recommendId);
                    }
                }
            }
            eventJson.put(Keys.SESSION_ID, SessionManager.getInstance().getSessionId());
            String pluginId = config.getPluginId();
            // The plugin ID comes only from the configuration here, with no per-event override.
            eventJson.put(Keys.PLUGIN_ID, pluginId);

            // Service name and version are written only as a pair; if either is empty, neither is
            // written.
            if (!TextUtils.isEmpty(eventInfo.getServiceName()) && !TextUtils.isEmpty(eventInfo.getServiceVersion())) {
                eventJson.put(Keys.SERVICE_NAME, eventInfo.getServiceName());
                eventJson.put(Keys.SERVICE_VERSION, eventInfo.getServiceVersion());
            }
            eventJson.put(Keys.ROOT_FLAG, FeatureUtil.getRootFlag());
        }
        eventJson.put(Keys.IS_AD_EVENT, isAdEvent);
        eventJson.put(Keys.DEVICE_MODEL, DeviceUtil.getModel());
        eventJson.put(Keys.OS_VERSION, DeviceUtil.getOsVersion());
        eventJson.put(Keys.SDK_VERSION, HexDecryptUtils.decrypt(new byte[]{}, 128));
        eventJson.put(Keys.NETWORK_TYPE, FeatureUtil.getNetworkType());
        eventJson.put(Keys.CARRIER, FeatureUtil.getCarrier());
        eventJson.put(Keys.LANGUAGE, FeatureUtil.getLanguage());
        eventJson.put(Keys.PACKAGE_NAME, AppContext.getPackageName());
        // Uses the event's recorded time, so the payload keeps when the event happened and not
        // when it was serialized.
        eventJson.put(Keys.TIMESTAMP, eventInfo.getTimestamp());
        eventJson.put(Keys.NETWORK_STATE, FeatureUtil.getNetworkState());
        eventJson.put(Keys.NETWORK_INFO, NetworkUtils.getNetType(context).toString());
        eventJson.put(Keys.TIMEZONE, FeatureUtil.getTimezone());
        eventJson.put(Keys.PROCESS_TYPE, Base64DecryptUtils.decrypt(new byte[]{}, 105));
        // The app ID always comes from eventInfo, so isAdEvent only sets the IS_AD_EVENT flag in
        // this builder.
        eventJson.put(Keys.APP_ID, eventInfo.getAppId());
        eventJson.put(Keys.INSTANCE_ID, AppContext.getInstanceId());
        String channel = eventInfo.getChannel();
        if (TextUtils.isEmpty(channel)) {
            // A null or empty channel on the event falls back to a fixed decoded default.
            channel = Base64DecryptUtils.decrypt(new byte[]{}, 217);
        }
        eventJson.put(Keys.CHANNEL, channel);
        OneTrack.Mode mode = config.getMode();
        if (mode == null) {
            mode = OneTrack.Mode.APP;
        }
        String modeStr = mode.getType();
        eventJson.put(Keys.MODE, modeStr);
        String signature = AppUtil.getSignature();
        String hashValue = DigestUtils.hashString(signature);
        eventJson.put(Keys.SIGNATURE, hashValue);
        if (Logger2.debugMode) {
            eventJson.put(Keys.DEBUG, true);
        }
        eventJson.put(Keys.INSTALL_TIME, processInfo.getInstallTime());
        String brand = DeviceUtil.getBrand();
        eventJson.put(Keys.BRAND, brand);
        eventJson.put(Keys.IS_INTERNAL, isInternational);
        // TRACE_ID is written only by this builder, with a fixed decoded value.
        eventJson.put(Keys.TRACE_ID, HexDecryptUtils.decrypt(new byte[]{}, 68));
        return eventJson;
    }

    /**
     * Writes service name and version as a pair, and only when both are non-empty, so a payload
     * never carries one without the other.
     */
    private static void putAppInfo(JSONObject json, Context context) throws JSONException {
        String serviceName = AppUtil.getServiceName();
        String serviceVersion = AppUtil.getServiceVersion();
        if (!TextUtils.isEmpty(serviceName) && !TextUtils.isEmpty(serviceVersion)) {
            json.put(Keys.SERVICE_NAME, serviceName);
            json.put(Keys.SERVICE_VERSION, serviceVersion);
        }
    }

    /**
     * Example: a pluginId of "" or null falls back to config.getPluginId(); if that is null too,
     * Android's JSONObject.put with a null value removes the key, so PLUGIN_ID ends up absent.
     */
    private static void putPluginId(JSONObject json, Configuration config, String pluginId)
            throws JSONException {
        if (!TextUtils.isEmpty(pluginId)) {
            json.put(Keys.PLUGIN_ID, pluginId);
        } else {
            json.put(Keys.PLUGIN_ID, config.getPluginId());
        }
    }


}
