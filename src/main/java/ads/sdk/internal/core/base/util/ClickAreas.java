package ads.sdk.internal.core.base.util;

import android.view.View;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;

import app.util.ViewUtils;

/**
 * 视图的点击区域 (由 ViewUtils 记在视图 tag 上)
 */
public class ClickAreas {

    public static ClickAreaType getClickArea(View view) {
        return ViewUtils.getClickArea(view);
    }
}
