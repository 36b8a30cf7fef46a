/*
 * Declares an empty interface with no methods.
 */
package app.sdk.bridge;

public interface DetailCallback {
}
