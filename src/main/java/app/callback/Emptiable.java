/*
 * Declares one check, isEmpty, for implementers to report whether they hold nothing.
 */
package app.callback;

public interface Emptiable {
    boolean isEmpty();
}
