package app.asset.loader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class DeviceInfo {

    public static String getDeviceIdentifier(Context context) {
        if (DeviceUtils.isLargeScreen(context)) {
            return HexDecryptUtils.decrypt(new byte[]{}, 254);
        } else {
            return HexDecryptUtils.decrypt(new byte[]{}, 15);
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Base64DecryptUtils
                .decrypt(new byte[]{}, 11));
    }

    @SuppressLint("HardwareIds")
    public static String getImei(Context context) {
        String imei = "";
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if (ContextCompat.checkSelfPermission(context, HexDecryptUtils.decrypt
                    (new byte[]{}, 193)) == PackageManager.PERMISSION_GRANTED) {
                try {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(
                            Base64DecryptUtils.decrypt(new byte[]{}, 171));
                    if (tm.getDeviceId() != null) {
                        imei = tm.getDeviceId();
                    }
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        if (tm.getDeviceId() != null) {
                            imei = tm.getDeviceId();
                        }
                    } else {
                        if (tm.getImei() != null) {
                            imei = tm.getImei();
                        } else {
                            imei = tm.getMeid();
                        }
                    }
                    return imei;
                } catch (Exception ignored) {
                }
            }
        }
        return imei;
    }

    public static String getMacAddress() {
        String defaultValue = Base64DecryptUtils.decrypt(new byte[]{}, 75);
        try {
            byte[] mac = NetworkInterface.getByInetAddress(getLocalIpAddress()).getHardwareAddress();
            StringBuilder buf = new StringBuilder();
            for (int i = 0; i < mac.length; i++) {
                if (i != 0) {
                    buf.append(':');
                }
                String s = Integer.toHexString(mac[i] & 0xFF);
                buf.append(s.length() == 1 ? 0 + s : s);
            }
            return buf.toString().toUpperCase();
        } catch (Exception e) {
            return defaultValue;
        }
    }

    @SuppressLint("HardwareIds")
    public static String getImsi(Context context) {
        String imsi = "";
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            if (ContextCompat.checkSelfPermission(context, HexDecryptUtils.decrypt(new byte[]{}, 217)) ==
                    PackageManager.PERMISSION_GRANTED) {
                try {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService
                            (Base64DecryptUtils.decrypt(new byte[]{}, 106));
                    if (tm.getSubscriberId() != null) {
                        imsi = tm.getSubscriberId();
                        return imsi;
                    }
                } catch (Exception e) {
                    System.out.println(e.toString());
                }
            }
        }
        return imsi;
    }

    public static InetAddress getLocalIpAddress() {
        InetAddress inetAddress = null;
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.getHostAddress().contains
                            (Base64DecryptUtils.decrypt(new byte[]{}, 120))) {
                        break;
                    } else {
                        inetAddress = null;
                    }
                }
                if (inetAddress != null) {
                    break;
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }

        return inetAddress;
    }

    public static ScreenSize getScreenSize(Context context) {
        int screenWidth = 0;
        int screenHeight = 0;

        if (context instanceof Activity) {
            Rect rect = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            screenWidth = rect.width();
            screenHeight = rect.height();
        } else {
            WindowManager windowManager = (WindowManager) context.getSystemService(HexDecryptUtils
                    .decrypt(new byte[]{}, 102));
            if (windowManager != null) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                Display defaultDisplay = windowManager.getDefaultDisplay();
                defaultDisplay.getMetrics(displayMetrics);
                screenWidth = displayMetrics.widthPixels;
                screenHeight = displayMetrics.heightPixels;
            }
        }

        return new ScreenSize(screenWidth, screenHeight);
    }

}
