/*
 * Decodes Base64 image strings into Bitmaps, optionally rescaled, and looks up drawables by
 * resource name. decodeScaledBitmap builds on decodeBitmap, while getDrawableByName is independent
 * and turns lookup failures into a null result.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class BitmapUtils {
    public static Bitmap decodeBitmap(String icon) {
        Bitmap result = null;
        if (!TextUtils.isEmpty(icon)) {
            // Flag 0 is Base64.DEFAULT; malformed input makes Base64.decode throw
            // IllegalArgumentException, which this method does not catch.
            byte[] b = Base64.decode(icon, 0);
            if (b != null && b.length > 0) {
                // Returns null when the bytes are not a decodable image.
                result = BitmapFactory.decodeByteArray(b, 0, b.length);
            }
        }
        return result;
    }

    public static Bitmap decodeScaledBitmap(String src, int width, int height) {
        Bitmap result = null;
        Bitmap bm = decodeBitmap(src);
        // Scales only when both target sizes are positive and differ from the source; otherwise
        // the decoded bitmap, or null, is returned unchanged. Example: 100x100 to 50x50 returns a
        // new bitmap and recycles the original.
        if (bm != null && width > 0 && height > 0
                && (bm.getWidth() != width || bm.getHeight() != height)) {
            result = Bitmap.createScaledBitmap(bm, width, height, true);
            // createScaledBitmap can return the source object itself, and recycling it then would
            // also invalidate the result.
            if (result != bm) {
                bm.recycle();
            }
        } else {
            result = bm;
        }
        return result;
    }

    public static Drawable getDrawableByName(Context context, String drawableName) {
        if (context == null || TextUtils.isEmpty(drawableName)) {
            return null;
        }

        Resources res = context.getResources();
        if (res == null) {
            return null;
        }

        String type = Base64DecryptUtils.decrypt(new byte[] { }, 82);
        try {
            // getIdentifier returns 0 for an unknown name, and getDrawable(0) then throws
            // Resources.NotFoundException, which is logged and turned into null.
            int id = res.getIdentifier(drawableName, type, context.getPackageName());
            return res.getDrawable(id);
        } catch (Exception e) {
            DebugLogger.error(Base64DecryptUtils.decrypt(new byte[] { }, 49));
        }

        return null;
    }
}
