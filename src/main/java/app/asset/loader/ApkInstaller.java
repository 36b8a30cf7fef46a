package app.asset.loader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;

public class ApkInstaller {

    public static void installApk(Context context, File apkFile) {
        if (apkFile != null) {
            Intent intent;
            Uri uri;
            String type;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent = new Intent(HexDecryptUtils.decrypt(new byte[]{}, 156));
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(context, context.getPackageName() + HexDecryptUtils.decrypt(new byte[]{}, 52), apkFile);
                type = HexDecryptUtils.decrypt(new byte[]{}, 147);
            } else {
                intent = new Intent(Base64DecryptUtils.decrypt(new byte[]{}, 101));
                uri = Uri.fromFile(apkFile);
                type = Base64DecryptUtils.decrypt(new byte[]{}, 188);
            }

            intent.setDataAndType(uri, type);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
