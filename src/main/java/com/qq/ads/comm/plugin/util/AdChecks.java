/*
 * Runs an ad through an ordered chain of Checker objects and reports whether it passes every one.
 * The static list is filled once at class load in a fixed order: policy presence, balance window,
 * host-app rules, then delivery strategy. checkAll stops at the first failure, so the checkers
 * after NonNullChecker can call getPolicy() without a null test. Three of the checkers are each
 * gated by their own per-position integer from the SDK config. The model-form overload converts
 * the item with toDataItem and then runs the same chain.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.data.AdItem;
import com.qq.e.comm.plugin.data.AdPolicy;
import com.qq.e.comm.plugin.exposure.ExposureCache;
import com.qq.e.comm.plugin.exposure.ExposureReporter;
import com.qq.e.comm.plugin.nativead.NativeAdItem;

import java.util.ArrayList;
import java.util.List;

public class AdChecks {

    public interface Checker {

        boolean check(AdItem ad);
    }

    public static String getTag() {
        return TAG;
    }

    public static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 115);

    /**
     * The list order is the run order, and it matters: NonNullChecker must come before any checker
     * that dereferences the policy.
     */
    public static final List<Checker> checkers = new ArrayList<Checker>();

    static {
        checkers.add(new NonNullChecker());
        checkers.add(new BalanceChecker());
        checkers.add(new HostAdChecker());
        checkers.add(new DeliveryChecker());
    }

    /**
     * 依次校验广告信息
     *
     * @param ad ad广告信息
     * @return 当所有校验都通过时，则返回true，否则，返回false
     */
    public static boolean checkAll(AdItem ad) {
        // The first checker that returns false ends the loop, so later checkers never see an ad
        // that failed earlier; an empty list would return true.
        boolean pass = true;
        for (Checker checker : checkers) {
            if (!checker.check(ad)) {
                pass = false;
                break;
            }
        }
        return pass;
    }

    /** Checks an ad held in the model form by its eligibility-check form. */
    public static boolean checkAll(com.qq.e.comm.plugin.model.AdItem ad) {
        return checkAll(ad.toDataItem());
    }

    //广告策略非空验证
    public static class NonNullChecker implements Checker {

        @Override
        public boolean check(AdItem ad) {
            return ad.getPolicy() != null;
        }
    }

    //原生应用类广告校验
    public static class HostAdChecker implements Checker {
        /**
         * 原生应用类广告检查
         *
         * @return 校验通过返回true ，否则返回false
         */
        @Override
        public boolean check(AdItem ad) {
            // This per-position switch defaults to 0, which passes every ad; only a non-zero value
            // turns on the host-app rules below.
            if (SdkContext.getInstance().getConfig().getIntForPosition(HexDecryptUtils.decrypt(new byte[]{}, 119), ad.getPosId(), 0) == 0) {
                return true;
            }
            // Only app ads that are NativeAdItem instances are inspected; any other ad, including
            // a non-native app ad, falls through to true.
            if (ad.getPolicy().isAppAd()) {
                if (ad instanceof NativeAdItem) {  //若该广告是原生广告
                    NativeAdItem nativeAdItem = (NativeAdItem) ad;
                    String pkgName = nativeAdItem.getPackageName();
                    // A native app ad with no package name fails at once, before anything is
                    // logged.
                    if (TextUtils.isEmpty(pkgName)) {
                        return false;
                    }
                    String jumpUrl = nativeAdItem.getJumpUrl();
                    int adType = nativeAdItem.getTypeCode();
                    boolean isGdt = !nativeAdItem.isExternal();
                    //广告类型是否为特殊类型
                    boolean isSpecial = AdPluginUtil.isSpecialType(nativeAdItem.getAppInfo());

                    boolean flag = nativeAdItem.getAppInfo() != null && nativeAdItem.getAppInfo().isRestricted();
                    Logger2.logWithTag(getTag(), HexDecryptUtils.decrypt(new byte[]{}, 158) + pkgName +
                            HexDecryptUtils.decrypt(new byte[]{}, 162) + adType + Base64DecryptUtils.decrypt(new byte[]{}, 130) + jumpUrl + Base64DecryptUtils.decrypt(new byte[]{}, 195) + isGdt + Base64DecryptUtils.decrypt(new byte[]{}, 212) + isSpecial);
                    // The ad passes only when all of these hold: the type code is 30 or 1000, the
                    // jump URL is empty, the item is external, its app info is not special, and it
                    // is not restricted. For example, type 30 with an empty URL and an external
                    // source still fails if the app info is restricted.
                    if ((adType != 30 && adType != 1000) || !TextUtils.isEmpty(jumpUrl) || isGdt || isSpecial || flag) {
                        return false;
                    }
                }
            }
            return true;
        }
    }

    //配置值区间校验
    public static class BalanceChecker implements Checker {

        @Override
        public boolean check(AdItem ad) {
            // The default of 0 turns this check off. When it is on, the account balance must be at
            // least the policy's current-time value and, if ecpmAdjust is positive, no more than
            // ecpmAdjust.
            if (SdkContext.getInstance().getConfig().getIntForPosition(Base64DecryptUtils.decrypt(new byte[]{}, 77), ad.getPosId(), 0) != 0) {
                AdPolicy policy = ad.getPolicy();

                int ecpmAdjust = policy.getEcpmAdjust();
                int currentTime = policy.getCurrentTime();
                int balance = SdkContext.getInstance().getAccount().getBalance();

                // Because && binds tighter than ||, ecpmAdjust of 0 or less removes the upper
                // bound. Example with currentTime 10 and ecpmAdjust 50: a balance of 5 fails, 60
                // fails and 30 passes; with ecpmAdjust 0, a balance of 60 passes.
                if (balance < currentTime || ecpmAdjust > 0 && balance > ecpmAdjust) {
                    return false;
                }
            }
            return true;
        }
    }

    //曝光策略检验
    public static class DeliveryChecker implements Checker {
        @Override
        public boolean check(AdItem ad) {
            boolean deliveryOk = true;
            // Unlike the other switches, this one defaults to 1, so the delivery check runs unless
            // the position sets it to 0.
            if (SdkContext.getInstance().getConfig().getIntForPosition(Base64DecryptUtils.decrypt(new byte[]{}, 134), ad.getPosId(), 1) != 0) {
                AdPolicy policy = ad.getPolicy();
                String gdtStrategyToday = policy.getStrategy();
                if (!TextUtils.isEmpty(gdtStrategyToday)) {
                    // A non-empty strategy decides the result on its own: the ad fails only when
                    // the strategy equals the fixed string, and the exposure cache is not
                    // consulted.
                    deliveryOk = !HexDecryptUtils.decrypt(new byte[]{}, 206).equals(gdtStrategyToday);
                } else {
                    // With no strategy, the ad fails unless ExposureCache holds an entry for this
                    // policy. Event 0 is reported on every such attempt, and event 1 only when the
                    // cache has nothing.
                    deliveryOk = false;
                    AdType adType = ad.getAdType();
                    ExposureReporter.report(0, adType, policy);
                    ExposureCache cache = ExposureCache.getInstance();
                    if (cache.get(policy) != null) {
                        deliveryOk = true;
                    }
                    if (!deliveryOk) {
                        ExposureReporter.report(1, ad.getAdType(), policy);
                    }
                }
            }
            return deliveryOk;
        }
    }

}
