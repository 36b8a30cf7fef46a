/*
 * Empty implementation of AdInitManager.Marker with no members of its own.
 */
package sdk.init;

public class MarkerImpl implements AdInitManager.Marker {
}
