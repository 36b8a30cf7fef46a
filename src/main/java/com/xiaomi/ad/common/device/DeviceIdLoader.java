/*
 * Resolves, once when the class loads, a provider class whose name is produced at runtime, creates
 * an instance of it and looks up several methods that take a Context, keeping one of them for
 * device-ID lookups. getDeviceId passes that stored method to invokeIdMethod, which calls it on
 * the shared instance and returns its String result. If any setup step throws, the error is logged
 * and lookups can return null.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.MLog;

import java.lang.reflect.Method;

public class DeviceIdLoader {
    public static Class<?> providerClass = null;

    public static Object providerInstance = null;

    public static Method idMethod = null;

    // Loads the provider class reflectively and resolves its methods.
    static {
        String clsName = HexDecryptUtils.decrypt(new byte[]{}, 70);
        try {
            providerClass = Class.forName(clsName);


            providerInstance = providerClass.newInstance();

            // This lookup and the last two are not stored, but each still throws
            // NoSuchMethodException when its method is absent. A failure here leaves idMethod
            // null, so getDeviceId returns null. A failure in either of the later two leaves
            // idMethod set and usable.
            providerClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 15),
                    Context.class);

            idMethod = providerClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 143),
                    Context.class);

            providerClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 78),
                    Context.class);

            providerClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 233),
                    Context.class);
        } catch (Exception e) {
            MLog.e(HexDecryptUtils.decrypt(new byte[]{}, 63),
                    HexDecryptUtils.decrypt(new byte[]{}, 30), e);
        }
    }

    public static String getDeviceId(Context context) {
        return invokeIdMethod(context, idMethod);
    }


    public static String invokeIdMethod(Context context, Method idMethod) {
        // Returns null when the instance or method is missing, when the call returns null, or when
        // the call throws. A non-String result raises ClassCastException inside the try, so it is
        // logged the same way.
        if (providerInstance != null && idMethod != null) {
            try {
                Object obj = idMethod.invoke(providerInstance, context);
                return obj != null ? (String) obj : null;
            } catch (Exception e) {
                MLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 12),
                        Base64DecryptUtils.decrypt(new byte[]{}, 172), e);
            }
        }
        return null;
    }

}
