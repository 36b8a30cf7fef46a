package com.mxzdks;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import ad.banner.layout.NativeAdView;
import ad.banner.view.CloseListener;
import ad.mediation.base.ScriptHost;
import ads.view.container.AdContainer;
import ads.view.container.AdContainerImpl;
import app.ads.sdk.AdManager;

/**
 * 原生广告的独立页面: 按请求 id 找到广告数据, 整页展示它的模板视图, 广告关闭时页面结束
 */
public class AdRedirectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int id = getIntent().getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 111), -1);
        AdContainer container = AdManager.getInstance().findContainer(AdManager.getInstance().findAdById(id));
        if (container == null) {
            finish();
            return;
        }
        NativeAdView adView = new NativeAdView(this, (AdContainerImpl) container);
        adView.setOnCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                finish();
            }
        });
        adView.bindAd(new ScriptHost() {
            @Override
            public Activity getActivity() {
                return AdRedirectActivity.this;
            }

            @Override
            public void injectScript(View view, String tag) {
                setContentView(view);
            }
        });
    }
}
