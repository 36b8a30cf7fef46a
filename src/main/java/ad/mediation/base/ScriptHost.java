package ad.mediation.base;

import android.app.Activity;
import android.view.View;

/**
 * 宿主桥: 游戏页面的 Activity, 并把广告视图挂进游戏界面 (由加载本插件的宿主传入)
 */
public interface ScriptHost {

    Activity getActivity();

    void injectScript(View container, String tag);
}
