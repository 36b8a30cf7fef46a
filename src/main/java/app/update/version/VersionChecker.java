package app.update.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.asset.loader.PrefsStore;

public class VersionChecker {

    public static long versionCode = -1L;

    public static String versionName = "";

    public static void saveVersionInfo(Context context) {
        long currentVersionCode = getVersionCode(context);
        PrefsStore.putLong3(
            Base64DecryptUtils.decrypt(new byte[]{}, 177), "",
            currentVersionCode
        );
        PrefsStore.putString3(
            HexDecryptUtils.decrypt(new byte[]{}, 156), "",
            versionName
        );
    }

    public static boolean isVersionChanged(Context context) {
        if (PrefsStore.contains(HexDecryptUtils.decrypt(new byte[]{}, 89), "")) {
            if (PrefsStore.contains(Base64DecryptUtils.decrypt(new byte[]{}, 251), "")) {
                long currentVersionCode = getVersionCode(context);
                long savedVersionCode = PrefsStore.getLong(
                    HexDecryptUtils.decrypt(new byte[]{}, 214), "", -1L
                );
                String currentVersionName = versionName;
                // The stored name is looked up with the current version name as key
                String savedVersionName = PrefsStore.getString(
                    currentVersionName, "", ""
                );
                return currentVersionCode != savedVersionCode ||
                    !currentVersionName.equals(savedVersionName);
            }
        }
        return true;
    }

    public static long getVersionCode(Context context) {
        if (versionCode == -1L) {
            PackageManager packageManager = context.getPackageManager();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0
                );
                if (Build.VERSION.SDK_INT >= 28) {
                    versionCode = packageInfo.getLongVersionCode();
                } else {
                    versionCode = packageInfo.versionCode;
                }
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                versionCode = -1L;
            }
        }
        return versionCode;
    }
}
