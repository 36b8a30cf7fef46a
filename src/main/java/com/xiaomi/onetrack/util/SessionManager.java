package com.xiaomi.onetrack.util;

import java.util.UUID;

/**
 * Id of the current app session: one per process run.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    private final String sessionId = UUID.randomUUID().toString();

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public String getSessionId() {
        return sessionId;
    }
}
