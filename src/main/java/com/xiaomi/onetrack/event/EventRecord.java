/*
 * Mutable holder for one event record, filled through setters and read through getters. isValid
 * reports whether the three identifying strings are present.
 */
package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

public class EventRecord {
    /**
     * Being null, it makes eventName start unset, while channel, sessionId and userId start as
     * empty strings.
     */
    private static final String EMPTY_STRING = null;
    /**
     * setType does not check against these values; an unset type reads as 0, which equals
     * TYPE_FIRST.
     */
    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;
    public static final int TYPE_THIRD = 2;
    private String channel = "";
    private String eventName = EMPTY_STRING;
    private int retryCount = 0;
    private String sessionId = "";
    private long timestamp;
    private int type;
    private String userId = "";

    public String getChannel() {
        return this.channel;
    }

    public int getType() {
        return this.type;
    }

    public String getEventName() {
        return this.eventName;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    /**
     * True only when eventName, userId and sessionId are all non-empty; channel, timestamp, type
     * and retryCount are not checked, and a null eventName (the default) fails.
     */
    public boolean isValid() {
        try {
            return (TextUtils.isEmpty(this.eventName) || TextUtils.isEmpty(this.userId) || TextUtils.isEmpty(this.sessionId)) ? false : true;
        } catch (Exception e) {
            Logger2.i(Base64DecryptUtils.decrypt(new byte[0], 46), Base64DecryptUtils.decrypt(new byte[0], 143) + e.getMessage());
            return false;
        }
    }

    public void setChannel(String str) {
        this.channel = str;
    }

    public void setEventName(String str) {
        this.eventName = str;
    }

    public void setUserId(String str) {
        this.userId = str;
    }

    public void setSessionId(String str) {
        this.sessionId = str;
    }

    public void setType(int i) {
        this.type = i;
    }

    /**
     * No range is enforced; the count starts at 0.
     */
    public void setRetryCount(int i) {
        this.retryCount = i;
    }

    public void setTimestamp(long j) {
        this.timestamp = j;
    }
}
