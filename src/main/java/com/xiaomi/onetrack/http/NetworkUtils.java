/*
 * Reports whether the device has a usable network and classifies the active one as Wi-Fi,
 * Ethernet, a mobile generation, not connected or unknown. Both static methods read
 * ConnectivityManager.getActiveNetworkInfo. isNetworkConnected takes its context from AppContext,
 * while getNetType takes it from the caller. Neither method throws: failures are logged and
 * reported as false or UNKNOWN.
 */
package com.xiaomi.onetrack.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.util.Logger2;

public class NetworkUtils {
    private static final String TAG;
    /**
     * Subtype numbers 16 to 20. getNetType switches on the same literal numbers, so 16 ends in 2G,
     * 17 in 3G, 18 and 19 in 4G, and 20 in 5G.
     */
    private static final int NETWORK_TYPE_GSM;
    private static final int NETWORK_TYPE_TD_SCDMA;
    private static final int NETWORK_TYPE_IWLAN;
    private static final int NETWORK_TYPE_LTE_CA;
    private static final int NETWORK_TYPE_NR;
    static {
        TAG = null;
        NETWORK_TYPE_GSM = 16;
        NETWORK_TYPE_TD_SCDMA = 17;
        NETWORK_TYPE_IWLAN = 18;
        NETWORK_TYPE_LTE_CA = 19;
        NETWORK_TYPE_NR = 20;
    }

    public NetworkUtils() {
    }

    /**
     * Returns true for a network that is connected or still connecting. It returns false when
     * AppContext has no context, when no network is active, or when the lookup throws; in that
     * last case a debug line is logged.
     */
    @SuppressLint({"MissingPermission"})
    public static boolean isNetworkConnected() {
        Context context = AppContext.getContext();
        if (context != null) {
            try {
                NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 29))).getActiveNetworkInfo();
                if (networkInfo != null) {
                    return networkInfo.isConnectedOrConnecting();
                }
            } catch (Exception e) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 133), Base64DecryptUtils.decrypt(new byte[]{}, 24));
            }
        }

        return false;
    }

    /**
     * The context must be non-null, since a null one throws inside the try and yields UNKNOWN.
     * Only a fully connected network is classified, so a network that is still connecting gives
     * NOT_CONNECTED here even though isNetworkConnected reports true for it.
     */
    public static OneTrack.NetType getNetType(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 194));
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                // Type 1 is ConnectivityManager.TYPE_WIFI, 0 is TYPE_MOBILE and 9 is
                // TYPE_ETHERNET.
                if (networkInfo.getType() == 1) {
                    return OneTrack.NetType.WIFI;
                } else if (networkInfo.getType() == 0) {
                    // The subtype is a TelephonyManager network type. For example, 13 (LTE) gives
                    // MOBILE_4G and 20 (NR) gives MOBILE_5G, while 0 or any number not listed
                    // falls to UNKNOWN.
                    switch(networkInfo.getSubtype()) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                    case 16:
                        return OneTrack.NetType.MOBILE_2G;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                    case 17:
                        return OneTrack.NetType.MOBILE_3G;
                    case 13:
                    case 18:
                    case 19:
                        return OneTrack.NetType.MOBILE_4G;
                    case 20:
                        return OneTrack.NetType.MOBILE_5G;
                    default:
                        return OneTrack.NetType.UNKNOWN;
                    }
                } else {
                    return networkInfo.getType() == 9 ? OneTrack.NetType.ETHERNET : OneTrack.NetType.UNKNOWN;
                }
            } else {
                return OneTrack.NetType.NOT_CONNECTED;
            }
        } catch (Exception e) {
            // Any failure, including a missing ConnectivityManager, is logged with its exception
            // and reported as UNKNOWN rather than NOT_CONNECTED.
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 177), Base64DecryptUtils.decrypt(new byte[]{}, 85), e);
            return OneTrack.NetType.UNKNOWN;
        }
    }
}
