package app.sdk.bridge;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import androidx.lifecycle.LifecycleObserver;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.evtelin.plugin.PluginTrackingManager;
import com.pvp.PvpManager;
import com.seltevan.EventBridge;
import com.settings.SettingsStore;
import com.adkey.AdKeyUtils;

import app.sdk.core.service.sdk.AdsSdk;
import app.asset.loader.DebugLog;
import app.asset.loader.UiHandler;
import app.asset.loader.PermissionUtils;
import app.ads.sdk.AdManager;
import ad.mediation.base.OverlayManager;
import ads.view.container.AdContainer;
import app.dialog.PayManager;
import app.dialog.PaySdkManager;
import app.dialog.UrlReporter;
import app.usage.sdk.core.ads.AdProviderHolder;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class SdkBridge implements LifecycleObserver, EmptyMarker {
    public Context context;

    /**
     * 浮窗広告
     *
     * @param adKey 広告ID
     */
    public void openYsAd(final String adKey, final int offsetX, final int offsetY, final int offsetZ) {
        Log.i(HexDecryptUtils.decrypt(new byte[]{}, 150),
                HexDecryptUtils.decrypt(new byte[]{}, 93) + adKey);
        UiHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                boolean showResult = OverlayManager.obtain().showWithOffsets(adKey, offsetX, offsetY, offsetZ);
                EventBus.getDefault().post(new ReportCallback(20, showResult, adKey));
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * 用间平台广告，限制区域
     *
     * @param adKey 广告对应的key
     */
    public void openYsAdLimitSize(final String adKey, int top, int right, int bottom, int marginHeight, int widthType) {
        Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 160),
                Base64DecryptUtils.decrypt(new byte[]{}, 212) + adKey
                + Base64DecryptUtils.decrypt(new byte[]{}, 160)
                + top + HexDecryptUtils.decrypt(new byte[]{}, 165) + right
                + HexDecryptUtils.decrypt(new byte[]{}, 61) + bottom
                + HexDecryptUtils.decrypt(new byte[]{}, 50) + marginHeight
                + HexDecryptUtils.decrypt(new byte[]{}, 72) + widthType);
        AdContainer adContainer = AdManager.getInstance().getAdContainer(adKey);

        if (AdKeyUtils.isMergeMode(adKey) && null != adContainer) {
            closeAd(adKey);
        }

        if (null != adContainer) {
            boolean showResult = widthType >= 1 ?
                    OverlayManager.obtain().showWithArea(adKey, top, right, bottom, marginHeight)
                    : OverlayManager.obtain().showWithArea(adKey, top, right, 0, marginHeight);

            EventBus.getDefault().post(new ReportCallback(20, showResult, adKey));
            mHandler.sendEmptyMessage(0);
        } else {
            String unionId = AdKeyUtils.getAdUnitId(adKey);
            if (HexDecryptUtils.decrypt(new byte[]{}, 57).equals(unionId)
                    || HexDecryptUtils.decrypt(new byte[]{}, 135).equals(unionId)
                    || adKey.equals(HexDecryptUtils.decrypt(new byte[]{}, 151))) {
                boolean showResult = OverlayManager.obtain().showWithArea(adKey, top, right, bottom, marginHeight);
                EventBus.getDefault().post(new ReportCallback(20, showResult, adKey));
                mHandler.sendEmptyMessage(0);
                return;
            }
            Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 28),
                    HexDecryptUtils.decrypt(new byte[]{}, 83) + AdKeyUtils.getAdUnitId(adKey));
        }
    }

    /**
     * 下單
     *
     * @param giftId giftId
     */
    public void orderPay(final int giftId) {
        PayManager.getInstance().orderPay(giftId);
    }

    public void orderPayWithType(int payType, int payChannel, final int giftId, String goodsTag) {
        PayManager.getInstance().orderPay(payType, payChannel, giftId, goodsTag);
    }

    /**
     * 登录账号
     *
     * @param accountId 账号ID
     */
    public void profileSignIn(String accountId, String cardInfo) {
        PluginTrackingManager.getInstance().profileSignIn(accountId, cardInfo);
    }

    /**
     * 登出账号
     */
    public void profileSignOff() {
        PluginTrackingManager.getInstance().profileSignOff();
    }

    /**
     * 拉取小程序
     */
    public void pullLaunchAppList(String appList) {
        if (AdProviderHolder.launchAppListCallback != null) {
            AdProviderHolder.launchAppListCallback.onPullLaunchAppList(appList);
        }
    }

    /**
     * PVP 拉取广告上报
     */
    public void pvpAdReport(int scene) {
        PvpManager.adReport(scene);
    }

    /**
     * PVP 绑定微信
     */
    public void pvpBindWX(String code, String nickName, String platformName) {
        PvpManager.bindWx(code, nickName, platformName);
    }

    /**
     * PVP 对局开始
     */
    public void pvpGameStart(String gameId) {
        PvpManager.gameStart(gameId);
    }

    /**
     * PVP 账号登陆
     */
    public void pvpLogin(String userId, String channel, String cardCode) {
        PvpManager.login(userId, channel, cardCode);
    }

    /**
     * PVP 领取奖励
     */
    public void pvpReceiveAward(String awardId) {
        PvpManager.receiveAward(awardId);
    }

    /**
     * PVP 申请赛事券
     */
    public void pvpTicketReport(int scene, int from) {
        PvpManager.ticketReport(scene, from);
    }

    /**
     * PVP 提现
     */
    public void pvpWithDraw(String awardId) {
        PvpManager.withdraw(awardId);
    }

    /**
     * PVP 拉取提现信息
     */
    public void pvpWithDrawList(int pageSize, int pageIndex) {
        PvpManager.withdrawList(pageSize, pageIndex);
    }

    public boolean redeemEnable() {
        boolean result = false;
        if (AdProviderHolder.integralCallback != null) {
            String value = SettingsStore.resolveValue(Base64DecryptUtils.decrypt(new byte[]{}, 246));
            if (!TextUtils.isEmpty(value)) {
                result = value.equals(Base64DecryptUtils.decrypt(new byte[]{}, 30));
            }
        }
        DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 38),
                Base64DecryptUtils.decrypt(new byte[]{}, 43) + result);
        return result;
    }

    public void replenishmentPayOrder() {
        DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 183),
                Base64DecryptUtils.decrypt(new byte[]{}, 152));
        UrlReporter.getInstance().replenishOrder();
    }

    public void reportAbTestAction(String eventId) {
        String abTestValueV = AdsSdk.instance().getAbTestValue(eventId);
        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 125),
                Base64DecryptUtils.decrypt(new byte[]{}, 0) + abTestValueV);
        if (null != abTestValueV && !abTestValueV.isEmpty()) {
            HashMap<String, Object> params = new HashMap<>();
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 155), abTestValueV);
            PluginTrackingManager.getInstance().trackCommonParameter(params);
        }
    }

    public void reportBalance(int scene, int balance) {
        EventBridge.reportBalance(scene, balance);
    }

    /**
     * 上报积分
     */
    public void reportIntegral(String timeValue) {
        if (AdProviderHolder.integralCallback != null) {
            AdProviderHolder.integralCallback.onReportIntegral(timeValue);
        }
    }

    public void reportPayResult(String orderId, int status, int foreignFlag, int payType) {
        DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 17),
                HexDecryptUtils.decrypt(new byte[]{}, 28));
        if (null == orderId || orderId.length() <= 0) {
            DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 238),
                    Base64DecryptUtils.decrypt(new byte[]{}, 83));
            HashMap<String, String> orderTempInfo = PayManager.getInstance().getOrderTempInfo();
            DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 97),
                    HexDecryptUtils.decrypt(new byte[]{}, 248)
                    + orderTempInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 46)));
            if (null == orderTempInfo || orderTempInfo.isEmpty()) {
                DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 50),
                        Base64DecryptUtils.decrypt(new byte[]{}, 44));
                return;
            }
            DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 152),
                    HexDecryptUtils.decrypt(new byte[]{}, 1));
            orderTempInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 126), String.valueOf(System.currentTimeMillis()));
            TjPayCharge(orderTempInfo, status + "", foreignFlag, "", payType);

            PayManager.getInstance().clearOrderTempInfo();
            return;
        }

        HashMap<String, String> payMap = PayManager.getInstance().getPayGiftParam(orderId,
                foreignFlag == 2 || foreignFlag == 3);
        if (null == payMap || payMap.isEmpty() || payMap.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 130))) {
            if (null != payMap && !payMap.isEmpty()
                    && payMap.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 196))) {
                DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 203),
                        Base64DecryptUtils.decrypt(new byte[]{}, 211));
            }
            DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 38),
                    Base64DecryptUtils.decrypt(new byte[]{}, 141));
            return;
        }

        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 229),
                Base64DecryptUtils.decrypt(new byte[]{}, 160));
        payMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 216), payType + "");
        payMap.put(HexDecryptUtils.decrypt(new byte[]{}, 237), foreignFlag + "");

        DebugLog.debugDetail(Base64DecryptUtils.decrypt(new byte[]{}, 68),
                HexDecryptUtils.decrypt(new byte[]{}, 79));
        payMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 153),
                Base64DecryptUtils.decrypt(new byte[]{}, 48));
        if (foreignFlag == 1) {
            PayManager.getInstance().putPayMap(orderId, payMap);
        }
        TjPayCharge(payMap, status + "", foreignFlag, orderId, payType);
    }

    public void reportUserData(String info) {
        String user_data_v = info;
        if (user_data_v != "")
            user_data_v = user_data_v.replace(HexDecryptUtils.decrypt(new byte[]{}, 250),
                    Base64DecryptUtils.decrypt(new byte[]{}, 188));
        AdsSdk.instance().sendUserInfo(user_data_v);
    }

    public void reportUserGameInfo(String userId, String userNickName, int userLevel, String serverId,
                                   String vip, String guildName, int xiaojinbiNumber, int yuanbaoNumber,
                                   String other) {
        PaySdkManager.getInstance().reportGameInfo(userId, userNickName, userLevel, serverId,
                vip, guildName, xiaojinbiNumber, yuanbaoNumber, other);
    }

    public void requestPermissions(String str) {
        String[] permStr = str.split(Base64DecryptUtils.decrypt(new byte[]{}, 157));
        PermissionUtils.requestPermissions(AdManager.getInstance().getActivity(), permStr);
    }

    public void requestXyxConfig(String adProviderType) {
        AdController.getInstance().showAd(context, adProviderType);
    }

    public void setALiYunUpData(String json) {
        if (AdProviderHolder.aliYunCallback != null) {
            AdProviderHolder.aliYunCallback.onUpData(json);
        }
    }

    public void setAccountId(String accountId) {
        PluginTrackingManager trackingManager = PluginTrackingManager.getInstance();
        trackingManager.setAccountId(accountId);
    }

}
