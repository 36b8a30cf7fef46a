package app.tracking.core;

/**
 * Declares no methods or constants, so implementing it requires nothing.
 */
public interface TrackingMarker {
}
