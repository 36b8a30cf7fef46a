/*
 * Forwards analytics calls from the app's listener interface to the Umeng SDK. General events,
 * page views, sessions and profile sign-in go to MobclickAgent, while game actions such as levels,
 * payments, bonuses, purchases and item use go to UMGameAgent. applicationOnCreate pre-initialises
 * Umeng, and init runs Analytics2.init and sets the inited flag. The pause, resume and destroy
 * callbacks do nothing until init has been called. Every event overload without a value ends in
 * the map overload, which adds the base parameters before sending.
 */
package com.milevio.umeng;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import app.sdk.plugin.AnalyticsListener;
import app.analytics.Analytics2;
import app.asset.loader.DebugLog;
import app.asset.loader.DeviceUtils;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class UmengAgent extends AnalyticsListener {
    private static final String TAG;
    /**
     * Set by init and never cleared; it gates the Activity lifecycle forwarding so MobclickAgent
     * sees no session calls before init.
     */
    private boolean inited;

    static {
        TAG = null;
    }

    public UmengAgent() {
        super();
        this.inited = false;
    }

    /**
     * Always returns a two-element array, never null: index 0 holds the general device id and
     * index 1 the MAC. Both stay null when context is null, and any exception from DeviceConfig is
     * swallowed, which can leave one or both entries null.
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            } catch (Exception unused) {
            }
        }

        return deviceInfo;
    }

    @Override
    public void applicationAttachBaseContext(Application context) {
    }

    @Override
    public void applicationOnCreate(Application context) {
        // The app key comes from manifest meta-data under a decrypted name, and the second
        // argument comes from az.
        UMConfigure.preInit(context, DeviceUtils.getMetaData(context, HexDecryptUtils.decrypt(new byte[0], 58)), az.zHXENjJWtAI());
    }

    @Override
    public void bonus(double coin, int channel) {
        UMGameAgent.bonus(coin, channel);
    }

    @Override
    public void bonus(String type, int amount, double goods, int channel) {
        UMGameAgent.bonus(type, amount, goods, channel);
    }

    @Override
    public void buy(String goods, int value, double coin) {
        UMGameAgent.buy(goods, value, coin);
    }

    @Override
    public void event(Context context, String id, String tag) {
        // Wraps the tag in a one-entry map keyed by the event id itself, so event(ctx, "x", "y")
        // sends {"x": "y"} plus the base parameters.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(id, tag);
        this.event(context, id, params);
    }

    @Override
    public void event(Context context, String eventId) {
        // Delegates with a null map so this overload shares the base-parameter and send path.
        this.event(context, eventId, ((HashMap)null));
    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> map) {
        // Every event sent through this overload carries the common parameters built by Analytics2
        // merged with the caller's map.
        HashMap params = Analytics2.buildBaseParams(map);
        DebugLog.debugNote(Base64DecryptUtils.decrypt(new byte[0], 155), HexDecryptUtils.decrypt(new byte[0], 104) + eventId + HexDecryptUtils.decrypt(new byte[0], 9) + params);
        // The conversion applies only to one specific event id, and only when the parameters
        // contain the matching key.
        if(TextUtils.equals(eventId, HexDecryptUtils.decrypt(new byte[0], 57)) && params.containsKey(HexDecryptUtils.decrypt(new byte[0], 19))) {
            try {
                // Replace the string entry with its integer value
                String value = (String)params.get(Base64DecryptUtils.decrypt(new byte[0], 240));
                // The removal runs before parseInt, so a null or non-numeric value throws after
                // the entry is gone; the throwable is printed and the event is still sent without
                // that key.
                params.remove(Base64DecryptUtils.decrypt(new byte[0], 179));
                params.put(HexDecryptUtils.decrypt(new byte[0], 82), Integer.parseInt(value));
            }
            catch(Throwable e) {
                e.printStackTrace();
            }
        }

        // With no parameters at all, null is passed to onEventObject instead of an empty map.
        if(params.size() == 0) {
            MobclickAgent.onEventObject(context, eventId, null);
        }
        else {
            MobclickAgent.onEventObject(context, eventId, params);
        }
    }

    @Override
    public void eventValue(Context context, String eventId, HashMap<String, String> map, int value) {
        // Unlike event, this sends the caller's map as given, without the base parameters.
        MobclickAgent.onEventValue(context, eventId, map, value);
    }

    @Override
    public void failLevel(String level, String reason) {
        UMGameAgent.failLevel(level);
    }

    @Override
    public void finishLevel(String level, String goods) {
        UMGameAgent.finishLevel(level);
    }

    @Override
    public boolean init(Context context) {
        // Analytics2.init runs on the first call only; later calls just return true.
        if(!this.inited) {
            Analytics2.init(context);
        }

        this.inited = true;
        return true;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreate(Activity context) {
    }

    @Override
    public void onDestroy(Activity context) {
        if(!this.inited) {
            return;
        }

        // Only sent after init, matching the pause and resume guards.
        MobclickAgent.onKillProcess(context);
    }

    @Override
    public void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPause(Activity context) {
        if(!this.inited) {
            return;
        }

        MobclickAgent.onPause(context);
    }

    @Override
    public void onResume(Activity context) {
        if(!this.inited) {
            return;
        }

        MobclickAgent.onResume(context);
    }

    @Override
    public void pay(double money, double coin, int source) {
        // Umeng receives the source after remapping by convertPayType, for example source 5
        // arrives as 25.
        UMGameAgent.pay(money, coin, UmengAgent.convertPayType(source));
    }

    @Override
    public void pay(double cash, String type, int amount, double num, int channel) {
        // The channel is remapped the same way as in the three-argument pay.
        UMGameAgent.pay(cash, type, amount, num, UmengAgent.convertPayType(channel));
    }

    @Override
    public void profileSignIn(String uid) {
        MobclickAgent.onProfileSignIn(uid);
    }

    @Override
    public void profileSignIn(String uid, String uid2) {
        MobclickAgent.onProfileSignIn(uid, uid2);
    }

    @Override
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void setDebugMode(boolean enable) {
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> list) {
        MobclickAgent.setFirstLaunchEvent(context, list);
    }

    @Override
    public void setOpenGLContext(GL10 gl) {
    }

    @Override
    public void setPlayerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
    }

    @Override
    public void startLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    @Override
    public void use(String id, int size, double usage) {
        UMGameAgent.use(id, size, usage);
    }

    // Maps the caller's pay type into the 1..99 range, falling back to 1
    private static int convertPayType(int payType) {
        // Worked values: 5 gives 25, 29 gives 49, 120 gives 70, 149 gives 99, and 0, 30, 99 or 150
        // give the default 1.
        int result = 1;
        // Values 1 to 29 move up by 20 into 21 to 49, and values 100 to 149 move down by 50 into
        // 50 to 99; all others take the default.
        int mapped = payType < 1 || payType > 29 ? (payType < 100 || payType >= 150 ? result : payType + 50 - 100) : payType + 20;
        if(mapped > 0 && mapped < 100) {
            result = mapped;
        }

        return result;
    }
}
