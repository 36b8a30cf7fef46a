package app.util;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.tcxx.game.hbwq.ug.mig.R;

/**
 * 广告视图: 加载布局, 找控件并记下点击区域 (视图 tag), 可见比例
 */
public class ViewUtils {

    public static View inflate8(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public static View inflate2(Context context, int layoutId, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent);
    }

    public static View inflateLayout(Context context, int layoutId, ViewGroup parent) {
        return inflate2(context, layoutId, parent);
    }

    public static View inflateWithClickArea(Context context, int layoutId, ClickAreaType type) {
        View view = inflate8(context, layoutId);
        setClickArea(view, type);
        return view;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View root, int id) {
        return root == null ? null : (T) root.findViewById(id);
    }

    public static <T extends View> T findViewAndSetClickArea(View root, int id, ClickAreaType type) {
        T view = findView(root, id);
        setClickArea(view, type);
        return view;
    }

    private static void setClickArea(View view, ClickAreaType type) {
        if (view != null) {
            view.setTag(R.id.ad_click_area, type);
        }
    }

    public static ClickAreaType getClickArea(View view) {
        Object tag = view == null ? null : view.getTag(R.id.ad_click_area);
        return tag instanceof ClickAreaType ? (ClickAreaType) tag : ClickAreaType.TYPE_OTHER;
    }

    public static void ellipsizeWhenReady(final TextView textView) {
        textView.post(new Runnable() {
            @Override
            public void run() {
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
            }
        });
    }

    /** 视图在屏幕上露出的面积不少于 ratio */
    public static boolean isViewVisible(View view, float ratio) {
        if (view == null || !view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        return (float) rect.width() * rect.height() >= ratio * view.getWidth() * view.getHeight();
    }
}
