package app.asset.loader;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import app.util.singleton.Singleton;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class AssetUtils extends Singleton {

    public static boolean assetExists(String path, Context ctx) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        AssetManager assetManager = ctx.getAssets();
        try {
            String folder = "";
            if (path.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{}, 84)) > 0) {
                folder = path.substring(0, path.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{}, 118)));
                path = path.substring(path.lastIndexOf(HexDecryptUtils.decrypt(new byte[]{-127}, 174)) + 1, path.length());
            }
            String[] files = assetManager.list(folder);
            if (files != null) {
                for (String fileName : files) {
                    if (fileName.equals(path)) {
                        return true;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    public static String readAssetAsString(String path, Context ctx) {
        if (assetExists(path, ctx)) {
            try {
                AssetManager assetManager = ctx.getAssets();
                InputStream is = assetManager.open(path);
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                return  Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
                        new String(buffer, StandardCharsets.UTF_8) : new String(buffer,
                        Charset.forName(Base64DecryptUtils.decrypt(new byte[]{}, 232)));
            } catch (IOException ex) {
                ex.printStackTrace();
                return "";
            }
        } else {
            return "";
        }
    }
}
