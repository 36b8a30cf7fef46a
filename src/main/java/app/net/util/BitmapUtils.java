package app.net.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片解码参数与尺寸换算
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** 解码时省内存 */
    public static BitmapFactory.Options getDecodeOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return options;
    }

    /** 解码出可共享、可回收的图片 */
    public static BitmapFactory.Options getSharedOptions() {
        BitmapFactory.Options options = getDecodeOptions();
        options.inMutable = true;
        return options;
    }
}
