/*
 * Holds an integer code together with the arguments passed alongside it, exposed through public
 * fields and getters.
 */
package app.sdk.bridge;

public class ReportCallback {
    public int code;
    public Object[] args;

    public ReportCallback(int code, Object... args) {
        this.code = code;
        this.args = args;
    }

    public int getCode() {
        return code;
    }

    public Object[] getArgs() {
        return args;
    }
}
