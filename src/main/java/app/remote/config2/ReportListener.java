/*
 * A listener whose constructor accepts a string map and keeps nothing.
 */
package app.remote.config2;

import java.util.HashMap;

public class ReportListener {
    public ReportListener(HashMap<String, String> pushed) {
    }
}
