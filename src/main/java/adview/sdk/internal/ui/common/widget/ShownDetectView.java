package adview.sdk.internal.ui.common.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * 放进广告容器的 0 大小视图, 容器挂上/离开窗口时通知
 */
public class ShownDetectView extends View {

    public interface OnShownListener {
        void onAttached();

        void onDetached();
    }

    private OnShownListener listener;

    public ShownDetectView(ViewGroup container) {
        super(container.getContext());
        setLayoutParams(new ViewGroup.LayoutParams(0, 0));
    }

    public void setOnShownListener(OnShownListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onAttached();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) {
            listener.onDetached();
        }
    }
}
