/*
 * Single-method callback that hands a ReportConfig result to its receiver.
 */
package app.core;

public interface DetailCallback {
    void onDetail(ReportConfig detail);
}
