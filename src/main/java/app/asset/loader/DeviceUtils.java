/*
 * Groups stateless Android helpers that each stand alone: reading manifest meta-data, looking up a
 * resource id in the app's own package, classifying screen size, switching an activity into sticky
 * immersive mode, dividing doubles with decimal rounding, and labelling the active network. Most
 * return an empty string or 0 on a null context or a caught lookup failure instead of throwing.
 */
package app.asset.loader;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.math.BigDecimal;

public final class DeviceUtils {

    /**
     * 获取AndroidManifest.xml对应的信息，默认返回空字符串
     * @param context 上下文
     * @param key AndroidManifest.xml配置的key
     * @return 配置的值，没有时为空字符串
     */
    public static String getMetaData(Context context, String key){
        String value = "";

        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A manifest without meta-data leaves metaData null; the NullPointerException is
            // caught like a missing package, so the result stays empty.
            if(null != appInfo.metaData.get(key)){
                // Appending to an empty string turns any value into text, so integer meta-data 5
                // comes back as "5".
                value += (appInfo.metaData.get(key));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return value;
    }

    public static int getDefaultResourceId(Context context) {
        if (context != null) {
            // Both the resource name and its type come from decrypted strings; a null context
            // returns 0 without any lookup.
            return getResourceIdentifier(context, HexDecryptUtils.decrypt(new byte[]{}, 35),
                    HexDecryptUtils.decrypt(new byte[]{}, 67));
        }
        return 0;
    }

    public static int getResourceIdentifier(Context context, String name, String type) {
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            try {
                Resources resources =
                        pm.getResourcesForApplication(context.getPackageName());
                // getIdentifier returns 0 when no resource of that name and type exists, the same
                // value used for a missing package.
                return resources.getIdentifier(name, type, context.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }

    public static boolean isLargeScreen(Context context) {
        int screenLayout = context.getResources().getConfiguration().screenLayout;
        // The low four bits hold the size class (1 small, 2 normal, 3 large, 4 xlarge), so 3 or
        // more means large. For example 0x24 gives 4 and true, while 0x12 gives 2 and false.
        return (screenLayout & 0x0f) >= 0x03;
    }

    @TargetApi(19)
    public static void setImmersiveMode(Activity activity) {
        // The runtime check is what protects older devices; @TargetApi only silences lint for
        // flags added in API 19 such as IMMERSIVE_STICKY.
        if (Build.VERSION.SDK_INT >= 19) {
            int flag =
                    //以下这两个 flag  配合使用，表示：让应用的主体内容占用系统状态栏的空间,且隐藏状态栏
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE//保持布局的相对稳定
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY//状态栏会自动等待一段时候之后自动隐藏
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION//隐藏导航栏
                            | View.SYSTEM_UI_FLAG_FULLSCREEN;//Activity全屏显示，状态栏被隐藏覆盖掉
            activity.getWindow().getDecorView().setSystemUiVisibility(flag);
        }
    }

    public static double divide2(double d1, double d2, int scale) {
        //!)得到运算被除数和除数的BigDecimal对象
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        //通过BigDecimal的divide方法进行除法运算，参数分别是被除数、除数、精度（小数点后几位小数）、舍入方式
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String getNetworkType(Context context) {
        if (context != null) {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 99))
                    ;
            NetworkInfo info = cm.getActiveNetworkInfo();
            // Without an active network, or with one neither connected nor connecting, the result
            // is an empty string.
            if (info != null && info.isConnectedOrConnecting()) {
                String type = info.getTypeName();
                // The lowercased type name is compared with a decrypted string; a match returns a
                // fixed label and skips the subtype switch.
                if (type.toLowerCase().equals(HexDecryptUtils.decrypt(new byte[]{}, 187))) {
                    type = HexDecryptUtils.decrypt(new byte[]{}, 223);
                } else {
                    // This default label stays for any subtype the switch does not list; each of
                    // the eleven listed subtypes replaces it with its own decrypted label.
                    type = Base64DecryptUtils.decrypt(new byte[]{}, 190);
                    switch (info.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            type = HexDecryptUtils.decrypt(new byte[]{}, 100);
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            type = Base64DecryptUtils.decrypt(new byte[]{}, 245);
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            type = HexDecryptUtils.decrypt(new byte[]{}, 147);
                            break;
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            type = Base64DecryptUtils.decrypt(new byte[]{}, 48);
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                            type = Base64DecryptUtils.decrypt(new byte[]{}, 71);
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                            type = Base64DecryptUtils.decrypt(new byte[]{}, 26);
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                            type = Base64DecryptUtils.decrypt(new byte[]{}, 36);
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            type = Base64DecryptUtils.decrypt(new byte[]{}, 72);
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            type = HexDecryptUtils.decrypt(new byte[]{}, 254);
                            break;
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            type = Base64DecryptUtils.decrypt(new byte[]{}, 146);
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            type = Base64DecryptUtils.decrypt(new byte[]{}, 7);
                            break;
                        default:
                            break;
                    }
                }
                return type;
            } else {
                return "";
            }
        }
        return "";
    }
}
