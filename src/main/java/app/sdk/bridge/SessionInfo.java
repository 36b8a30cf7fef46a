/*
 * Plain holder for a timestamp and a label, each with a getter and a setter and no checks.
 */
package app.sdk.bridge;

public class SessionInfo {
    public long timestamp;
    public String label;

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String str) {
        this.label = str;
    }
}
