package app.util;

import android.graphics.Bitmap;

/**
 * 位图模糊：缩小后再以滤波放大回原尺寸
 */
public final class BitmapBlur {

    public static Bitmap blur(Bitmap source) {
        if (source == null) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, width / 8), Math.max(1, height / 8), true);
        return Bitmap.createScaledBitmap(small, width, height, true);
    }
}
