/*
 * Network helpers that classify the active mobile network, follow HTTP redirects by hand, and test
 * connectivity. getNetworkType2 returns the telephony network type as a string. For LTE on API 29
 * and above, with a config switch on, it passes the type to resolveServiceErrorCode, which may
 * replace it with 10013 when the service state text contains a marker. That resolution uses
 * getDefaultDataSubId to try a reflective per-subscription service-state lookup before the plain
 * one. followRedirects rebuilds each hop's connection with the original timeouts and headers and
 * reports redirect counts through EventDispatcher.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.report.EventDispatcher;
import com.qq.e.comm.plugin.report.ReportParams;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class NetworkUtils {
    /**
     * Returns code unchanged unless phone-state access is permitted and the service state text
     * passes containsServiceMarker. Any failure during the lookup is printed and also leaves code
     * unchanged.
     */
    public static int resolveServiceErrorCode(Context context, int code) {
        if (SdkContext.getInstance().getPrivacyConfig().canReadPhoneState()) {
            try {
                TelephonyManager manager = (TelephonyManager) context
                        .getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 191));
                int subId = getDefaultDataSubId();
                ServiceState serviceState = null;
                // getDefaultDataSubId returns -1 below API 24, and then the reflective
                // per-subscription call is skipped.
                if (subId != -1) {
                    try {
                        Method getServiceState = TelephonyManager.class.getDeclaredMethod(HexDecryptUtils.decrypt(new byte[]{}, 245),
                                int.class);
                        getServiceState.setAccessible(true);
                        serviceState = (ServiceState) getServiceState.invoke(manager, subId);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                // Falls back to the default service state when the reflective call failed,
                // returned null or was skipped.
                if (serviceState == null) {
                    serviceState = manager.getServiceState();
                }
                if (null != serviceState && containsServiceMarker(serviceState.toString())) {
                    code = 10013;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return code;
    }

    /**
     * 获取网络信息
     *
     * @return 获取网络信息，如果不是移动网络返回null；  移动网络返回相应代码
     */
    public static String getNetworkType2() {
        // Returns null when there is no active network, when the network is not mobile, or on any
        // exception. Otherwise it returns the numeric type as a string, for example "13" for LTE
        // when the LTE branch below is off.
        Context context = SdkContext.getInstance().getContext();
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 224));
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni == null) {
                return null;
            } else {
                if (ni.getType() != ConnectivityManager.TYPE_MOBILE) {
                    return null;
                } else {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 101));
                    int networkType = tm.getNetworkType();
                    // When telephony reports an unknown type, the subtype from NetworkInfo is used
                    // instead.
                    if (networkType == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                        networkType = ni.getSubtype();
                    }
                    String result = "";
                    if (networkType == TelephonyManager.NETWORK_TYPE_LTE) {
                        // The config switch defaults to 1, so on API 29 and above LTE normally
                        // goes through resolveServiceErrorCode and may come back as "10013"
                        // instead of "13".
                        if (Build.VERSION.SDK_INT >= 29 && SdkContext.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 35), 1) == 1) {
                            result = String.valueOf(resolveServiceErrorCode(context, networkType));
                        } else {
                            result += networkType;
                        }
                    } else {
                        result += networkType;
                    }
                    return result;
                }
            }
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * 用于处理重定向的方法
     *
     * @param conn 当前连接
     * @return 处理以后的连接
     * @throws IOException 连接出错
     */
    public static HttpURLConnection followRedirects(HttpURLConnection conn) throws IOException {
        if (conn == null) {
            return null;
        }

        HttpURLConnection httpURLConnection = conn;

        // With the default limit of 3, up to three redirects are followed. If the fourth response
        // is also a redirect, the count reaches 4 and the method throws below.
        final int maxNumberOfRedirects = SdkContext.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 89), 3);
        int numberOfRedirects = 0;

        // 暂存当前httpURLConnection对象的数据
        final int connectTimeout = httpURLConnection.getConnectTimeout();
        final int readTimeout = httpURLConnection.getReadTimeout();
        final Map<String, List<String>> requestProperties = httpURLConnection.getRequestProperties();

        while (numberOfRedirects <= maxNumberOfRedirects) {
            httpURLConnection.connect();
            final int responseCode;
            // An IndexOutOfBoundsException from getResponseCode is rethrown as IOException, so
            // callers only handle the declared exception.
            try {
                responseCode = httpURLConnection.getResponseCode();
            } catch (IndexOutOfBoundsException e) {
                throw new IOException(e.getMessage());
            }
            if (isRedirectStatus(responseCode)) {
                final String location = httpURLConnection.getHeaderField(Base64DecryptUtils.decrypt(new byte[]{}, 216));
                httpURLConnection.disconnect();

                // The Location value is resolved against the current URL, so relative locations
                // work. Each hop's new connection gets the saved settings before the next loop
                // pass connects it.
                httpURLConnection = (HttpURLConnection) new URL(httpURLConnection.getURL(), location).openConnection();

                // 处理暂存数据
                httpURLConnection.setConnectTimeout(connectTimeout);
                httpURLConnection.setReadTimeout(readTimeout);
                if (requestProperties != null) {
                    for (Map.Entry<String, List<String>> property : requestProperties.entrySet()) {
                        String key = property.getKey();
                        List<String> values = property.getValue();
                        if (null != values && !values.isEmpty()) {
                            for (String value : values) {
                                httpURLConnection.addRequestProperty(key, value);
                            }
                        }
                    }
                }
            } else {
                break;
            }
            numberOfRedirects++;
        }

        // This is reached only when the loop ended on a redirect past the limit; event 100322
        // carries the limit itself.
        if (numberOfRedirects > maxNumberOfRedirects) {
            EventDispatcher.report(100322, null, maxNumberOfRedirects);
            throw new IOException(Base64DecryptUtils.decrypt(new byte[]{}, 233)
                    + maxNumberOfRedirects + HexDecryptUtils.decrypt(new byte[]{}, 145) + httpURLConnection.getURL());
        }
        // When at least one hop was followed, event 100342 is reported with the hop count and the
        // first and last URLs, taking the first URL from the caller's conn. The returned
        // connection may differ from the one passed in and is already connected.
        if (numberOfRedirects > 0) {
            ReportParams params = new ReportParams();
            String origin = conn.getURL().toString();
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 254), origin);
            String finalUrl = httpURLConnection.getURL().toString();
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 143), finalUrl);
            EventDispatcher.reportWithParams(100342, null, numberOfRedirects, params);
        }

        return httpURLConnection;
    }

    /**
     * 检查当前重定向状态
     *
     * @param responseCode 返回编码
     * @return responseCode为302、301、303 返回true，否则返回false
     */
    public static boolean isRedirectStatus(int responseCode) {
        return responseCode == 302 || responseCode == 301 || responseCode == 303;
    }

    /**
     * 检查context中网络情况
     *
     * @param context 用于获取 网络服务
     * @return ConnectivityManager 中不为空，且网络连接了，则返回true， 否则，返回false
     */
    public static boolean isNetworkConnected(Context context) {
        // Returns true only when the context is non-null and a connectivity service exists whose
        // active network is both connected and in state CONNECTED; any exception yields false.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 244));

            if (mConnectivityManager != null) {
                try {
                    NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                    if (mNetworkInfo != null) {
                        if (mNetworkInfo.isConnected() && mNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                } catch (Throwable e) {
                    return false;
                }

                return false;
            }
        }

        return false;
    }

    public static boolean containsServiceMarker(String str) {
        return !TextUtils.isEmpty(str) &&
                (str.contains(HexDecryptUtils.decrypt(new byte[]{}, 44)) ||
                        str.contains(Base64DecryptUtils.decrypt(new byte[]{}, 53)));
    }

    /**
     * Below API 24 this returns -1, and callers treat -1 as "no subscription id".
     */
    public static int getDefaultDataSubId() {
        int subId = -1;
        if (Build.VERSION.SDK_INT >= 24) {
            subId = SubscriptionManager.getDefaultDataSubscriptionId();
        }

        return subId;
    }
}
