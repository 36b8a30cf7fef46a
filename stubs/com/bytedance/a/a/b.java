// Stand-in for the ByteDance SDK's (obfuscated) event category enum (outside SDK, not served).
package com.bytedance.a.a;

public enum b {
    NO_VALUE;

    /** The value written to the event's JSON. */
    public String a() {
        return name().toLowerCase();
    }
}
