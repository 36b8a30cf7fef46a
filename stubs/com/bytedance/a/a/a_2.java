// Stand-in for the ByteDance SDK's (obfuscated) event action enum (outside SDK, not served).
package com.bytedance.a.a;

public enum a_2 {
    CLICK;

    /** The value written to the event's JSON. */
    public String a() {
        return name().toLowerCase();
    }
}
