/*
 * Chooses, builds and tracks the view that shows a native ad, and tears it down on close.
 * dispatchNativeAd looks up the ad's data container, picks a view class from the request's action
 * and open type, and 200 ms later on the UI handler calls show. show stores the view in
 * nativeViewArray, wires click handling onto the container and binds the view to a ScriptHost.
 * Closing goes through release on the stored view, and the close listener set in show removes the
 * view and data entries for the ad id. The one exception is id -1, which only clears
 * nativeSplashView. Both arrays are keyed by ad id and store only non-negative ids.
 */
package app.ads.nativead;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.google.gson.JsonObject;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;
import com.mxzdks.AdRedirectActivity;

import app.asset.loader.DebugLog;
import app.asset.loader.UiHandler;
import ad.mediation.base.ScriptHost;
import ad.mediation.base.AdInfo;
import app.ads.sdk.AdManager;
import ads.view.container.AdContainer;
import ads.view.container.AdContainerImpl;
import ads.view.container.AdViewHolder;
import ads.sdk.core.internal.impl.click.AdClickHandler;
import ad.tracking.MonitorAdTracker;
import sdk.core.ad.banner.layout.BannerAdView;
import ad.banner.layout.DualBannerView;
import ad.banner.layout.JsonLayoutAdView;
import ad.banner.layout.NativeAdView;
import ad.banner.layout.NativeAdCardView;
import ad.banner.layout.ImageBannerAdView;
import ad.banner.layout.PopupAdView;
import ad.banner.layout.SplashAdView;
import ad.banner.view.AdSlotCallback;
import ad.banner.view.CloseListener;

import java.util.List;

/**
 * 原生广告展示管理类
 */
public class NativeAdManager {
    /**
     * Log tag for the debug calls here, and also the name handed to MonitorAdTracker when the
     * click handler is built.
     */
    public String                 TAG              = Base64DecryptUtils.decrypt(new byte[]{}, 29);
    /**
     * putNativeData keeps the first container stored for an id and ignores later ones until
     * removeNativeData clears it.
     */
    private SparseArray<AdContainer> nativeDataArray  = new SparseArray<AdContainer>();//广告请求数据
    /**
     * Filled by show and emptied by the close listener; closeNativeAD and closeNativeAdById
     * release only what is found here.
     */
    private SparseArray<AdSlotCallback> nativeViewArray = new SparseArray<>();//广告承载对象
    /**
     * show's close listener treats id -1 as this view, and putBaseNativeView skips negative ids,
     * so such a view is reachable only through this field.
     */
    private SplashAdView         nativeSplashView;//原生开屏
    /**
     * Created on the first click and reused for every later click.
     */
    private AdClickHandler<BaseAdInfo> clickHandler;//打开落地页或深链

    private AdSlotCallback getMsgViewByOpentype(Context context, List<AdInfo> requests, List<AdContainerImpl> nativeDatas) {
        for (int i = 0; i < requests.size(); i++) {
            AdInfo adRequest = requests.get(i);
            String openType = adRequest.getOpenType();
            if (!openType.equals(HexDecryptUtils.decrypt(new byte[]{}, 126))) {
                return null;
            }
        }
        return null;
    }

    /**
     * Returns null when the open type matches no branch, and also in the branch that starts
     * AdRedirectActivity, which passes the ad id as an extra instead of returning a view.
     */
    private AdSlotCallback getMsgViewByOpentype(Context context, AdInfo request, AdContainerImpl nativeData) {
        String openType = request.getOpenType();
        int    type     = request.getTemplateType();
        AdSlotCallback baseNativeView = null;
        if (openType.equals(HexDecryptUtils.decrypt(new byte[]{}, 154))) {
            baseNativeView = new ImageBannerAdView(context, nativeData);
        } else if (openType.equals(HexDecryptUtils.decrypt(new byte[]{}, 39))) {
            baseNativeView = new NativeAdView(context, nativeData);
        } else if (openType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 88))) {
            // Template types 5 through 8 get a BannerAdView and any other type a NativeAdView; for
            // example, type 7 satisfies 5 < 7 < 9 and gives a banner, while type 9 falls through
            // to the native view.
            baseNativeView = type == 5 ? new BannerAdView(context, nativeData)
                    : type > 5 && type < 9
                    ? new BannerAdView(context, nativeData)
                    : new NativeAdView(context, nativeData);
        } else if (openType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 4))) {
            switch (type) {//个性化处理，格式+模板
                case 27: {
                    // The extra names a group. With a non-empty key and exactly two ads in that
                    // group, a DualBannerView is built from the key rather than from this
                    // container. Fewer than two ads gives a single NativeAdView, and any other
                    // case leaves the result null.
                    String groupKey = request.getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 190));
                    List<AdInfo> groupAds = AdManager.getInstance().findAdsByGroup(groupKey);
                    if (!TextUtils.isEmpty(groupKey) && groupAds.size() == 2) {
                        baseNativeView = new DualBannerView(context, groupKey);
                    } else if (groupAds != null && groupAds.size() < 2) {
                        baseNativeView = new NativeAdView(context, nativeData);
                    }
                    break;
                }
                // Templates 16, 17 and 18 share the card layout.
                case 16:
                case 17:
                case 18:
                    baseNativeView = new NativeAdCardView(context, nativeData);
                    break;
                default://配置默认
                    baseNativeView = new NativeAdView(context, nativeData);
                    break;
            }
        } else if (openType.equals(HexDecryptUtils.decrypt(new byte[]{}, 147))) {
            baseNativeView = new SplashAdView(context, nativeData);
        } else if (openType.equals(HexDecryptUtils.decrypt(new byte[]{}, 186))) {
            //以独立页面打开，不返回视图
            Intent intent = new Intent(context, AdRedirectActivity.class);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 111), request.getId());
            // The context passed in by dispatchNativeAd is the Application, and starting an
            // activity from a non-activity context requires NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return baseNativeView;
    }

    /**
     * Negative ids are dropped silently, so an id of -1 is never stored here.
     */
    public void putBaseNativeView(int id, AdSlotCallback view) {
        if (id >= 0) {
            nativeViewArray.put(id, view);
        }
    }

    public void removeBaseNativeView(int id) {
        if (id >= 0) {
            nativeViewArray.remove(id);
        }
    }

    public AdSlotCallback getBaseNativeViewById(int id) {
        if (id >= 0) {
            return nativeViewArray.get(id);
        } else {
            return null;
        }
    }

    public Object getNativeDataById(int id) {
        if (id >= 0) {
            return nativeDataArray.get(id);
        } else {
            return null;
        }
    }

    /**
     * The object is cast to AdContainer, so a value of any other type throws ClassCastException.
     */
    public void putNativeData(int id, Object view) {
        if (id >= 0) {
            if (nativeDataArray.get(id) == null)
                nativeDataArray.put(id, (AdContainer) view);
        }
    }

    /**
     * There is no sign check on the id here; an id with no entry only produces a log line.
     */
    public void removeNativeData(int id) {
        DebugLog.debugDetail(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 102));
        if (nativeDataArray.get(id) != null) {
            DebugLog.debugDetail(TAG, HexDecryptUtils.decrypt(new byte[]{}, 116) + id + HexDecryptUtils.decrypt(new byte[]{}, 181) + nativeDataArray.size());
            nativeDataArray.remove(id);
            DebugLog.debugDetail(TAG, HexDecryptUtils.decrypt(new byte[]{}, 12) + nativeDataArray.size());
        } else {
            DebugLog.debugDetail(TAG, HexDecryptUtils.decrypt(new byte[]{}, 95) + id);
        }
    }

    /**
     * Only window value 1 is handled, by forwarding a click to the stored view; data is not read.
     */
    public void eventCallBack(int id, int window, Object data) {
        AdSlotCallback baseNativeView = nativeViewArray.get(id);
        if (window == 1)
            baseNativeView.onClick();
    }

    /**
     * 关闭原生广告
     */
    public void closeNativeAD(String key) {
        // Scans the containers for one whose request key matches and which has a live view. Any
        // exception during the scan is logged and swallowed.
        try {
            for (int i = 0; i < nativeDataArray.size(); i++) {
                AdContainer nativeData = nativeDataArray.valueAt(i);
                AdInfo      adList     = nativeData.getRequest();
                DebugLog.debugDetail(HexDecryptUtils.decrypt(new byte[]{}, 243), HexDecryptUtils.decrypt(new byte[]{}, 240) + adList.getKey());

                if (TextUtils.equals(adList.getKey(), key) && nativeViewArray.get(adList.getId()) != null) {
                    DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 84), Base64DecryptUtils.decrypt(new byte[]{}, 100) + adList.getId());
                    closeNativeAdById(adList.getId());
                    // At most one ad is closed per call, even if several containers share the key.
                    break;
                }
            }
        } catch (Exception e) {
            DebugLog.debugThrowable(HexDecryptUtils.decrypt(new byte[]{}, 202), HexDecryptUtils.decrypt(new byte[]{}, 250), e);
        }
    }

    /**
     * 关闭对应配置id的原生广告
     */
    public void closeNativeAdById(int adId) {
        // Does nothing when no view is stored for the id, which includes every negative id.
        AdSlotCallback baseNativeView = getBaseNativeViewById(adId);
        if (baseNativeView != null) {
            baseNativeView.release();
        }
    }

    /**
     * 关闭原生广告
     */
    public boolean closeEmbeddedAd(AdInfo adBean) {
        // Copies the caller's fields into the managed AdInfo for that id before releasing its
        // view; nothing happens if AdManager has no ad with that id.
        AdInfo adById = AdManager.getInstance().findAdById(adBean.getId());
        if (adById!= null){
            adById.copyFrom(adBean);

            AdSlotCallback baseNativeView = nativeViewArray.get(adBean.getId());
            if (baseNativeView != null) {
                baseNativeView.release();
            }

        }
        return false;
    }


    /**
     * 展示原生广告
     */
    public boolean dispatchNativeAd(AdInfo adRequest, ScriptHost obj) {
        DebugLog.debugNote(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 132) + adRequest.getId());
        String listener = adRequest.getAction();
        AdContainer object = AdManager.getInstance().findContainer(adRequest);
        Application applicationContext = AdManager.getInstance().getApplication();
        AdContainerImpl adContainer = (AdContainerImpl) object;
        String label = adRequest.getLabel();
        // Checked after the cast because casting null succeeds; a missing container returns false
        // with nothing stored.
        if (object == null) {
            DebugLog.debugNote(TAG, HexDecryptUtils.decrypt(new byte[]{}, 158));
            return false;
        }
        AdSlotCallback  baseNativeView;
        // The action selects the view family. The first action gives a popup unless the open type
        // matches one value, the second always gives a splash, and the third routes through
        // getMsgViewByOpentype. Any other action reports an event, drops the data and returns
        // false.
        if (listener.equals(Base64DecryptUtils.decrypt(new byte[]{}, 167))) {//类型
            if (!adRequest.getOpenType().equals(Base64DecryptUtils.decrypt(new byte[]{}, 129))) {
                adRequest.addParam(HexDecryptUtils.decrypt(new byte[]{}, 13), adRequest.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 214)));
                baseNativeView = new PopupAdView(applicationContext, adContainer);
                adRequest.addParam(Base64DecryptUtils.decrypt(new byte[]{}, 89), HexDecryptUtils.decrypt(new byte[]{}, 191));
            } else {
                baseNativeView = getMsgViewByOpentype(applicationContext, adRequest, adContainer);
            }
        } else if (listener.equals(Base64DecryptUtils.decrypt(new byte[]{}, 47))) {
            baseNativeView = new SplashAdView(applicationContext, adContainer);
        } else if (listener.equals(Base64DecryptUtils.decrypt(new byte[]{}, 58))) {
            baseNativeView = getMsgViewByOpentype(applicationContext, adRequest, adContainer);
            // For one open type a null view counts as success: true is returned without the
            // failure report or data removal below.
            if (baseNativeView == null && HexDecryptUtils.decrypt(new byte[]{}, 6).equals(adRequest.getOpenType())) {
                return true;
            }
        } else {
            adRequest.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 151), Base64DecryptUtils.decrypt(new byte[]{}, 54) + label);
            DebugLog.debugNote(TAG, HexDecryptUtils.decrypt(new byte[]{}, 23) + label);
            removeNativeData(adRequest.getId());
            return false;
        }
        // A null view reports a failure event and drops the stored data, so a later dispatch for
        // the same id can store a fresh container.
        if (baseNativeView == null) {
            adRequest.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 33), HexDecryptUtils.decrypt(new byte[]{}, 248));
            DebugLog.debugNote(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 232));
            removeNativeData(adRequest.getId());
            return false;
        }
        // The anonymous Runnable needs an effectively final variable, and baseNativeView is
        // assigned in several branches.
        AdSlotCallback builder = baseNativeView;
        // A true result means only that a view was built and scheduled; show and the registration
        // in nativeViewArray happen after this method returns.
        UiHandler.postDelayed2(new Runnable() {
            @Override
            public void run() {
                show(adRequest, obj, builder);//直接显示实例化原生广告
            }
        }, 200L);
        return true;
    }

    /**
     * @param adRequest         配置类
     * @param requestController 广告参数
     * @param nativeView        实例化原生广告
     */
    private void show(AdInfo adRequest, ScriptHost requestController, AdSlotCallback nativeView) {
        // Cleanup is keyed on the request id. Ordinary ads leave both arrays, while id -1 only
        // clears nativeSplashView.
        nativeView.setOnCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                if (adRequest.getId() != -1) {//非开屏广告
                    removeBaseNativeView(adRequest.getId());
                    removeNativeData(adRequest.getId());
                } else {
                    nativeSplashView = null;
                }
            }
        });
        putBaseNativeView(adRequest.getId(), nativeView);//仓储
        // Installs click wiring on the container before the view is bound.
        joinClicks(adRequest);
        // Without a ScriptHost from the caller, AdManager builds a config from the request.
        if (requestController != null) {//是否穿了广告请求
            nativeView.bindAd(requestController);
        } else {
            nativeView.bindAd(AdManager.getInstance().buildConfig(adRequest));
        }
    }

    /**
     * 视图注册的点击区域: 上报点击, 并交给点击处理器打开广告的落地页
     */
    private void joinClicks(final AdInfo adRequest) {
        // If no container is found, the ad's views get no click handling from this class.
        final AdContainer container = AdManager.getInstance().findContainer(adRequest);
        if (container == null) {
            return;
        }
        container.layoutListener = new AdContainer.AdLayoutListener() {
            @Override
            public void onLayout(AdViewHolder viewHolder, List<View> adViews, FrameLayout.LayoutParams layoutParams) {
                // Every view the layout hands over gets the same listener: it reports the click,
                // then opens the container's landing URL.
                for (View view : adViews) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            adRequest.reportClick();
                            if (clickHandler == null) {
                                Application context = AdManager.getInstance().getApplication();
                                clickHandler = new AdClickHandler<>(context, new MonitorAdTracker<BaseAdInfo>(context, TAG));
                            }
                            // Builds a JSON object holding only landingPageUrl and maps it through
                            // Gson into BaseAdInfo. The click handler therefore receives an ad
                            // info whose only set field comes from that property.
                            JsonObject landing = new JsonObject();
                            landing.addProperty("landingPageUrl", container.getLandingUrl());
                            clickHandler.clickAsync(GsonHolder.b().fromJson(landing, BaseAdInfo.class));
                        }
                    });
                }
            }
        };
    }

    /**
     * 展示开屏界面
     */
    public void showNatSplash(AdContainer adRequest) {
        // Keeps one splash at a time by releasing the previous splash before replacing it.
        if (nativeSplashView != null) nativeSplashView.release();
        AdInfo adBeanImpl = adRequest.getRequest();
        // The cast throws if the container is not an AdContainerImpl.
        nativeSplashView = new SplashAdView(AdManager.getInstance().getApplication(), (AdContainerImpl) adRequest);
        show(adBeanImpl, AdManager.getInstance().buildConfig(adBeanImpl), nativeSplashView);
    }

    /**
     * Any Throwable, such as a failed cast, is printed and gives false. Unlike dispatchNativeAd,
     * show runs synchronously here, so true means the view is already stored and bound.
     */
    public boolean openEmbeddedAd(AdContainer requestData, ScriptHost builder) {
        try {
            AdSlotCallback adSlotCallback = new JsonLayoutAdView(AdManager.getInstance().getApplication(), (AdContainerImpl) requestData);
            show(requestData.getRequest(), builder, adSlotCallback);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }

    }
}
