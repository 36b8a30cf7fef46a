package app.sdk.bridge;

import app.util.MainThreadRunner;
import android.app.Activity;
import android.app.ActivityManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import androidx.lifecycle.LifecycleObserver;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.evtelin.plugin.PluginTrackingManager;
import com.seltevan.EventBridge;
import com.evtelin.bridge.NativeBridge;
import com.settings.SettingsStore;
import com.reyun.tracking.utils.az;
import com.position.AutoPosManager;

import app.asset.loader.PrefsUtils;
import app.asset.loader.DebugLog;
import app.asset.loader.UiHandler;
import app.asset.loader.MmkvStore;
import app.ads.sdk.AdManager;
import ad.mediation.base.ActivityStack;
import ad.mediation.base.NativeAd;
import ad.mediation.base.OverlayManager;
import ad.mediation.nativead.NativeAdHolder;
import app.dialog.PayManager;
import app.common.ReportClient;
import app.common.NoticeManager2;
import app.remote.config2.AppSettings;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SdkBridge implements LifecycleObserver, EmptyMarker {

    /**
     * 广告展示次数
     */
    public int bannerCount = 0;

    /**
     * 标记banner是否开启
     */
    private boolean isOpenBanner;

    public void TjPayCharge(HashMap<String, String> params, String orderId, int handlerCode,
                              String tag, int productType) {
        HashMap event = new HashMap<>();
        event.put(HexDecryptUtils.decrypt(new byte[]{}, 159), az.swvh());
        event.put(Base64DecryptUtils.decrypt(new byte[]{}, 216), az.OSGBcPgRWxKbXk());
        event.put(Base64DecryptUtils.decrypt(new byte[]{}, 52), params.get(HexDecryptUtils.decrypt(new byte[]{}, 199)));
        event.put(Base64DecryptUtils.decrypt(new byte[]{}, 57), params.get(HexDecryptUtils.decrypt(new byte[]{}, 22)));
        event.put(Base64DecryptUtils.decrypt(new byte[]{}, 247), params.get(Base64DecryptUtils.decrypt(new byte[]{}, 53)));
        event.put(Base64DecryptUtils.decrypt(new byte[]{}, 203), params.get(HexDecryptUtils.decrypt(new byte[]{}, 234)));
        event.put(Base64DecryptUtils.decrypt(new byte[]{}, 11), "" + params.get(Base64DecryptUtils.decrypt(new byte[]{}, 134)));
        event.put(Base64DecryptUtils.decrypt(new byte[]{}, 158), "" + params.get(Base64DecryptUtils.decrypt(new byte[]{}, 77)));
        event.put(Base64DecryptUtils.decrypt(new byte[]{}, 200), "" + params.get(Base64DecryptUtils.decrypt(new byte[]{}, 78)));
        event.put(HexDecryptUtils.decrypt(new byte[]{}, 221), "" + orderId);
        event.put(HexDecryptUtils.decrypt(new byte[]{}, 171), "" + handlerCode);
        event.put(Base64DecryptUtils.decrypt(new byte[]{}, 157), tag);
        event.put(HexDecryptUtils.decrypt(new byte[]{}, 28), params.get(Base64DecryptUtils.decrypt(new byte[]{}, 29)));
        event.put(HexDecryptUtils.decrypt(new byte[]{}, 89), "" + productType);

        String customInfo = params.get(Base64DecryptUtils.decrypt(new byte[]{}, 17));
        if (customInfo != null && customInfo.length() > 0) {
            try {
                event.putAll(PrefsUtils.jsonToMap(customInfo));
            } catch (Exception e) {
                DebugLog.e(HexDecryptUtils.decrypt(new byte[]{}, 167),
                        HexDecryptUtils.decrypt(new byte[]{}, 199) + e.toString());
            }
        }
        PluginTrackingManager.getInstance().event(AdManager.getInstance().getEventContext(),
                HexDecryptUtils.decrypt(new byte[]{}, 46), event);
    }

    public void applicationExit() {
        Activity context = ActivityStack.getInstance().getCurrentActivity();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 58));

        //版本不小于21时结束所有任务
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> tasks = activityManager.getAppTasks();
            if (tasks != null) {
                for (ActivityManager.AppTask task : tasks) {
                    DebugLog.i(HexDecryptUtils.decrypt(new byte[]{}, 87),
                            HexDecryptUtils.decrypt(new byte[]{}, 120) + task.getTaskInfo());
                    task.finishAndRemoveTask();
                }
            }
        }
        if (context != null && !context.isFinishing()) {
            context.finish();
        }

        if (exitCallBack != null) {
            exitCallBack.onExit();
        }
        System.exit(0);
    }

    public int authState() {
        String authStateStr = SettingsStore.resolveValue(HexDecryptUtils.decrypt(new byte[]{}, 1));
        if (TextUtils.isEmpty(authStateStr) || authStateStr.equals(HexDecryptUtils.decrypt(new byte[]{}, 56))) {
            return 0;
        } else {
            return 1;
        }
    }

    public void bonus(double coin,int source) {
        //流水事件
        PluginTrackingManager.getInstance().bonus(coin,source);
    }

    public void buy(String item,int amount,double price) {
        //购买事件
        PluginTrackingManager.getInstance().buy(item,amount,price);
    }



    public void cashMoney(int type, String userId, String orderNo,float failMoney,int nativeStatus) {
        EventBridge.cashMoney(type,userId,orderNo,failMoney,nativeStatus);
    }


    public void certification(String name, String idNumber) {
        try {

            ReportClient reportClient = ReportClient.getInstance();
            if (reportClient != null) {
                reportClient.queryRecordAndNotify(name, idNumber, new ReportClient.ResultCallback() {
                    @Override
                    public void onResult(String result, int code) {
                        EventBus.getDefault().post(new ArgBundle(24, result));
                    }
                });
            } else {
                DebugLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 255),
                        Base64DecryptUtils.decrypt(new byte[]{}, 154));
            }
        } catch (Throwable e) {
            DebugLog.e(HexDecryptUtils.decrypt(new byte[]{}, 187),
                    Base64DecryptUtils.decrypt(new byte[]{}, 226));
        }
    }

    public void checkOrderId(String orderId) {
        PayManager.getInstance().checkOrderId(orderId);
    }

    public void closeAccount() {
        AdManager.getInstance().closeAccount();
    }

    public void closeAd(String json) {
        if (json.equals(HexDecryptUtils.decrypt(new byte[]{}, 33))) {
            isOpenBanner = false;
        }
        DebugLog.d(HexDecryptUtils.decrypt(new byte[]{}, 97),
                HexDecryptUtils.decrypt(new byte[]{}, 252) + isOpenBanner);
        OverlayManager.obtain().recordKeyword(json);
        if (json.equals(Base64DecryptUtils.decrypt(new byte[]{}, 36))
                || json.equals(HexDecryptUtils.decrypt(new byte[]{}, 125))) {
            bannerCount = 0;//广告关闭清除计数器
            mHandler.removeMessages(1);
        }
    }

    /**
     * 关闭自动定位
     */
    public void closeAutoPos(String text){
        AutoPosManager.closeAutoPos(text);
    }

    public interface ExitCallback {
        void onExit();
    }

    private ExitCallback exitCallBack = null;

    private Map<String, Object> natMap = new HashMap<>();

    public void closeMSGAD(String name) {
        Map<String, Object> natMap = this.natMap;
        if (natMap != null && !natMap.isEmpty()) {
            NativeAdHolder holder = (NativeAdHolder) this.natMap.get(name);
            if (holder != null) {
                NativeAd nativeAd = holder.getAd();
                // 在主线程中销毁原生广告
                MainThreadRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        OverlayManager.obtain().destroyNativeAd(nativeAd);
                    }
                });
            }
        }
    }

    public String consumePayOrder(String productId) {
        return PayManager.getInstance().consumeOrderLocked(productId);
    }

    /**
     * 调用传入的方法
     *
     * @param methodName 要调用的方法名
     * @param params     要传递的参数
     * @return 方法的返回值，调用失败时为 null
     */
    public Object doMethod(String methodName, List<Map> params) {
        Integer size = params.size();
        Class[] paramTypes = new Class[0];
        Object[] paramValues = new Object[0];
        Method method;
        Object invokeResult = null;

        try {
            if (size.intValue() > 0) {
                paramTypes = new Class[size.intValue()];
                paramValues = new Object[size.intValue()];

                for (int i = 0; i < size.intValue(); ++i) {
                    paramTypes[i] = (Class) params.get(i).get(HexDecryptUtils.decrypt(new byte[]{}, 121));
                    paramValues[i] = params.get(i).get(Base64DecryptUtils.decrypt(new byte[]{}, 133));
                }
            }
            method = this.getClass().getMethod(methodName, paramTypes);//找到具体方法
            DebugLog.d(Base64DecryptUtils.decrypt(new byte[]{}, 204),
                    Base64DecryptUtils.decrypt(new byte[]{}, 24) + method.getName());
            invokeResult = method.invoke(this, paramValues);//调用当前实例中的method
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            e.printStackTrace();
        }

        return invokeResult;//实例中的method执行后返回的值
    }

    public void downloadApp(String url) {
        AdManager.getInstance().downloadApp(url);
    }

    public void exposure(String adName, String from) {
        NativeBridge.exposure(adName, from);
    }

    public void failLevel(String levelName, String cause) {
        PluginTrackingManager.getInstance().failLevel(levelName,cause);
    }

    public void finishLevel(String levelName, String levelCost) {
        PluginTrackingManager.getInstance().finishLevel(levelName,levelCost);
    }

    public void gameHolidays() {
        try {
            NoticeManager2 noticeManager = NoticeManager2.getInstance();
            Log.v(Base64DecryptUtils.decrypt(new byte[]{}, 141),
                    Base64DecryptUtils.decrypt(new byte[]{}, 25));
            if (noticeManager != null) {
                noticeManager.gameHolidays();
            } else {
                DebugLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 214),
                        Base64DecryptUtils.decrypt(new byte[]{}, 24));
            }
        } catch (Throwable e) {
            DebugLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 216),
                    HexDecryptUtils.decrypt(new byte[]{}, 138));
        }
    }

    public void gameSystemBind(String sdkUid, String openId, String nickName, String userAvatar, String channel, int ts) {

        AdManager.getInstance().gameSystemBind(sdkUid, openId, nickName, userAvatar, channel, ts);
    }

    public void gameSystemLogin(int level, String userId, String prePay, String createTime, String nickName, int lastLogin, int vip, int RoomCard, int gold, HashMap<String, String> platform, String pid, String channel, String channel2) {
        String jsonObject = "";
        if (platform != null){
            jsonObject = new JSONObject(platform).toString().replace(HexDecryptUtils.decrypt(new byte[]{}, 38),
                    Base64DecryptUtils.decrypt(new byte[]{}, 9));
        }

        // 开启时用本地存储的值代替传入的 pid
        if (AppSettings.getInstance().useStoredValue()){
            String szLevel = MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 17), "");
            AdManager.getInstance().gameSystemLogin(level, userId, prePay, createTime, nickName, lastLogin, vip, RoomCard, gold, jsonObject, szLevel, channel, channel2);
        }else {
            AdManager.getInstance().gameSystemLogin(level, userId, prePay, createTime, nickName, lastLogin, vip, RoomCard, gold, jsonObject, pid, channel, channel2);
        }
    }

    public void gameSystemReport(int level, String pid, int score, int roomCard, int coin, HashMap<String, String> platform, String tag, String userId) {

        String jsonObject = "";
        if (platform != null) {
            jsonObject = new JSONObject(platform).toString().replace(HexDecryptUtils.decrypt(new byte[]{}, 151),
                    Base64DecryptUtils.decrypt(new byte[]{}, 246));
        }
        if (tag != "") {
            tag = tag.replace(Base64DecryptUtils.decrypt(new byte[]{}, 21), HexDecryptUtils.decrypt(new byte[]{}, 231));
        }
        if (userId != "") {
            userId = userId.replace(Base64DecryptUtils.decrypt(new byte[]{}, 246), HexDecryptUtils.decrypt(new byte[]{}, 203));
        }
        AdManager.getInstance().gameSystemReport(level, pid, score, roomCard, coin, jsonObject, tag, userId);
    }

}
