package com.xiaomi.onetrack.api;

/**
 * An event sent on behalf of another app or service: its name, sender and time.
 */
public class EventInfo {
    private final String eventName;
    private final String appId;
    private final String channel;
    private final String serviceName;
    private final String serviceVersion;
    private final long timestamp;

    public EventInfo(String eventName, String appId, String channel, String serviceName, String serviceVersion, long timestamp) {
        this.eventName = eventName;
        this.appId = appId;
        this.channel = channel;
        this.serviceName = serviceName;
        this.serviceVersion = serviceVersion;
        this.timestamp = timestamp;
    }

    public String getEventName() {
        return eventName;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceVersion() {
        return serviceVersion;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
