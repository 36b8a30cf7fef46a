package app.ad.install;

import android.content.Context;

import java.io.File;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.util.DirUtils;
import app.util.Md5Utils;
import app.util.ThreadPools;

/**
 * 广告应用的下载安装：安装包存在外部目录下，以下载地址的 MD5 命名
 */
public class AdInstallManager {
    private static final AdInstallManager INSTANCE = new AdInstallManager();

    public static AdInstallManager getInstance() {
        return INSTANCE;
    }

    public DownloadHelper install(Context context, BaseAdInfo adInfo, InstallCallback callback) {
        String url = adInfo.getActionUrl();
        String filePath = DirUtils.getExternalDir(context) + File.separator + Md5Utils.md5Hex(url);
        DownloadHelper helper = new DownloadHelper(context, url, filePath, callback);
        helper.downloading = true;
        ThreadPools.workExecutor.execute(helper);
        return helper;
    }
}
