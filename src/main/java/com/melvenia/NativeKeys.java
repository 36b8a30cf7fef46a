/*
 * Exposes two static native string getters; the private constructor prevents instances.
 */
package com.melvenia;

public final class NativeKeys {
    private NativeKeys() {}

    public static native String NFrHtUeHLVcRZ();

    public static native String getSignature();
}
