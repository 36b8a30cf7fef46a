/*
 * Single-method callback that delivers one String value to its receiver.
 */
package app.core;

public interface StringCallback {
    void onValue(String str);
}
