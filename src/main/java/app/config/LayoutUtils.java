package app.config;

import android.view.View;

/**
 * 视图测量
 */
public class LayoutUtils {

    /** 按内容测量视图, 返回测得的宽度 */
    public static int measureViewWidth(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredWidth();
    }
}
