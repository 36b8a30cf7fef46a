// Stand-in for the device analytics SDK's event id kinds (outside SDK, not served).
package com.xiaomi.analytics;

public class LogEvent {
    public enum IdType { TYPE_DEFAULT, TYPE_GUID }
}
