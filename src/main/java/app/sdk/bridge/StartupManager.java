package app.sdk.bridge;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tcxx.game.hbwq.ug.mig.GameActivity;

import java.util.ArrayList;
import java.util.List;

import ad.feed.manager.SplashAd2;
import ad.mediation.base.AdInfo;
import app.ads.sdk.AdManager;
import app.asset.loader.DebugLog;
import app.asset.loader.PermissionUtils;

/**
 * 启动流程: 启动页先申请权限, 再展示开屏, 最后打开游戏页面并带上启动页收到的数据
 */
public class StartupManager {

    private static final String TAG = "StartupManager";
    /** 启动时申请的权限 (清单中声明的运行时权限) */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

    private static final StartupManager INSTANCE = new StartupManager();

    private Uri data;
    private Bundle extras;
    private boolean launched;

    public static StartupManager getInstance() {
        return INSTANCE;
    }

    public String getTargetActivity() {
        return GameActivity.class.getName();
    }

    public void onActivityResumed(Activity activity) {
        launched = false;
    }

    /** 启动页创建: 缺权限时先申请 (结果回到启动页的 onRequestPermissionsResult), 否则直接进入游戏 */
    public void onActivityCreate(Activity activity, Uri data, Bundle extras) {
        this.data = data;
        this.extras = extras;
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (!PermissionUtils.hasPermission(activity, permission) && PermissionUtils.isPermissionRequested(activity, permission)) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty() && PermissionUtils.isAboveMarshmallow()) {
            activity.requestPermissions(missing.toArray(new String[0]), 1);
            return;
        }
        launchTargetActivity(activity);
    }

    /** 在当前页面上展示开屏广告 */
    public void showSplash(Activity activity) {
        if (activity == null) {
            return;
        }
        DebugLog.debugMessage(TAG, "splash on " + activity.getClass().getSimpleName());
        AdManager.getInstance().setActivity(activity);
        // 开屏的广告位来自广告配置
        SplashAd2.getInstance().start(new AdInfo(null));
    }

    /** 打开游戏页面, 关闭启动页 */
    public void launchTargetActivity(Activity activity) {
        if (launched) {
            return;
        }
        launched = true;
        Intent intent = new Intent();
        intent.setClassName(activity, getTargetActivity());
        if (data != null) {
            intent.setData(data);
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
