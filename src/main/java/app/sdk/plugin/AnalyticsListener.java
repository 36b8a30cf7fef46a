package app.sdk.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * 统计插件基类: PluginTrackingManager 按资产里的类名加载子类, 把事件, 支付, 关卡和生命周期分发给它们
 */
public abstract class AnalyticsListener {

    public abstract void applicationAttachBaseContext(Application application);

    public abstract void applicationOnCreate(Application application);

    public abstract void bonus(double amount, int type);

    public abstract void bonus(String item, int count, double price, int type);

    public abstract void buy(String item, int count, double price);

    public abstract void event(Context context, String eventId);

    public abstract void event(Context context, String eventId, String value);

    public abstract void event(Context context, String eventId, HashMap<String, String> map);

    public abstract void eventValue(Context context, String eventId, HashMap<String, String> map, int value);

    public abstract void failLevel(String level, String detail);

    public abstract void finishLevel(String level, String detail);

    public abstract boolean init(Context context);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onCreate(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPageStart(String pageName);

    public abstract void onPageEnd(String pageName);

    public abstract void pay(double money, double amount, int type);

    public abstract void pay(double money, String item, int count, double price, int type);

    public abstract void profileSignIn(String userId);

    public abstract void profileSignIn(String provider, String userId);

    public abstract void profileSignOff();

    public abstract void setDebugMode(boolean enable);

    public abstract void setFirstLaunchEvent(Context context, List<String> list);

    public abstract void setOpenGLContext(GL10 gl);

    public abstract void setPlayerLevel(int level);

    public abstract void startLevel(String level);

    public abstract void use(String item, int count, double price);

    public void setAccountId(String accountId) {
    }

    public void trackCommonParameter(Map<String, Object> map) {
    }

    public void trackCustomParameter(String parameter) {
    }
}
