package app.core;

import java.util.HashMap;

/**
 * Result of a login-plugin call: a code, a title, a message and the result's parameters.
 */
public class ReportConfig {

    public int count;
    public String title;
    public String message;
    public final HashMap<String, String> params = new HashMap<>();

    public void loadParams(HashMap<String, String> param) {
        param.putAll(params);
    }

    public int getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
