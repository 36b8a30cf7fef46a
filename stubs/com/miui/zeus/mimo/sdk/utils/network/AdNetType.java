// Stand-in for the ad network SDK's network types (outside SDK, not served).
package com.miui.zeus.mimo.sdk.utils.network;

public enum AdNetType {
    NETWORK_WIFI, NETWORK_4G
}
