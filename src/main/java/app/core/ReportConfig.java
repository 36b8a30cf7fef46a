package app.core;

import java.util.HashMap;

/**
 * Stub: every method throws a NullPointerException.
 */
public class ReportConfig {

    public void loadParams(HashMap<String, String> param) {
        throw null;
    }

    public int getCount() {
        throw null;
    }

    public String getTitle() {
        throw null;
    }
}
