package sdk.ads.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * 固定宽高 (dp, 负数为 ViewGroup.LayoutParams 常量) 的对话框
 */
public class PlaceholderHolder extends Dialog {

    public PlaceholderHolder(Context context, float widthDp, float heightDp, int layoutRes, int themeRes) {
        super(context, themeRes);
        setContentView(layoutRes);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(toPx(context, widthDp), toPx(context, heightDp));
        }
    }

    private static int toPx(Context context, float dp) {
        return dp < 0 ? (int) dp : (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
