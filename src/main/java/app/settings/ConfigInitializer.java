package app.settings;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import app.ads.sdk.AdManager;
import app.ads.sdk.ReportCallback;
import app.asset.loader.DebugLog;
import app.notify.log.LogDispatcher;

import java.io.File;

public class ConfigInitializer {

    public String sessionKey;

    public int getRemoteFlag() {
        return remoteFlag;
    }

    //-1: not set in the config file; 1: enabled
    public int remoteFlag = -1;

    public String appKey;
    public String userTag;
    public String channelId;

    public String deviceModel;
    public String appVersion;
    public String osVersion;
    public String region;
    public String installSource;
    public String networkType;


    public static ConfigInitializer instance = null;

    public static ConfigInitializer getInstance() {
        if (instance == null) {
            instance = new ConfigInitializer();
            instance.loadConfig();
        }
        return instance;
    }


    public final void loadConfig() {
        String p = "";
        if (AdManager.getManager().getContext() != null) {
            if (AdManager.getManager().getContext().getExternalFilesDir(null) != null) {
                p = AdManager.getManager().getContext().getExternalFilesDir(null).getAbsolutePath();
            } else {
                DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 79), Base64DecryptUtils.decrypt(new byte[]{}, 178));
            }
        } else {
            DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 220), HexDecryptUtils.decrypt(new byte[]{}, 42));
        }
        if (TextUtils.isEmpty(p)) {
            p = "";
        }
        DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 39), Base64DecryptUtils.decrypt(new byte[]{}, 19) + p);
        File file = new File(p, HexDecryptUtils.decrypt(new byte[]{}, 146));
        if (file.exists()) {
            try {
                IniConfig.load(file);
            } catch (Exception e) {
                e.printStackTrace();
            }

            DebugLog.debugMessage(HexDecryptUtils.decrypt(new byte[]{}, 117), HexDecryptUtils.decrypt(new byte[]{}, 187) + file.getPath());

            Boolean.parseBoolean(IniConfig.getValue(HexDecryptUtils.decrypt(new byte[]{}, 132), HexDecryptUtils.decrypt(new byte[]{}, 29)));
            String rfValue = IniConfig.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 200), Base64DecryptUtils.decrypt(new byte[]{}, 217));
            if (!TextUtils.isEmpty(rfValue)) {
                remoteFlag = Integer.valueOf(rfValue);
                az.bqCHXDqpv(remoteFlag);
            }
            if (remoteFlag == 1) {
                ReportCallback.Builder builder = new ReportCallback.Builder();
                builder.disableRetry();
                builder.setForceRefresh(true);
                builder.disableFollowRedirect();
                ReportCallback requestOptions = builder.build();
                if (requestOptions != null) {
                    LogDispatcher.getInstance().setEnabled(requestOptions.isForceRefresh());
                }
                AdManager.getManager().setForceRefresh(requestOptions.isForceRefresh());
            }
            appVersion = IniConfig.getValue(HexDecryptUtils.decrypt(new byte[]{}, 5), HexDecryptUtils.decrypt(new byte[]{}, 33));
            if (!TextUtils.isEmpty(appVersion)) {
                az.OdiQYhWSyIXVl(appVersion);
            }
            appKey = IniConfig.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 253), HexDecryptUtils.decrypt(new byte[]{}, 58));
            if (!TextUtils.isEmpty(appKey)) {
                az.KcXzgODluBMyV(appKey);
            }
            networkType = IniConfig.getValue(HexDecryptUtils.decrypt(new byte[]{}, 86), HexDecryptUtils.decrypt(new byte[]{}, 208));
            if (!TextUtils.isEmpty(networkType)) {
                az.i1iiI(networkType);
            }
            installSource = IniConfig.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 235), Base64DecryptUtils.decrypt(new byte[]{}, 94));
            if (!TextUtils.isEmpty(installSource)) {
                az.iiII1ii(installSource);
            }
            osVersion = IniConfig.getValue(HexDecryptUtils.decrypt(new byte[]{}, 27), Base64DecryptUtils.decrypt(new byte[]{}, 143));
            if (!TextUtils.isEmpty(osVersion)) {
                az.Iiiii11(osVersion);
            }
            deviceModel = IniConfig.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 224), HexDecryptUtils.decrypt(new byte[]{}, 142));
            if (!TextUtils.isEmpty(deviceModel)) {
                az.i1i111I1(deviceModel);
            }
            sessionKey = IniConfig.getValue(HexDecryptUtils.decrypt(new byte[]{}, 172), Base64DecryptUtils.decrypt(new byte[]{}, 219));
            if (!TextUtils.isEmpty(sessionKey)) {
                az.iiIIiI(sessionKey);
            }
            channelId = IniConfig.getValue(HexDecryptUtils.decrypt(new byte[]{}, 90), Base64DecryptUtils.decrypt(new byte[]{}, 82));
            if (!TextUtils.isEmpty(channelId)) {
                az.iI1iI11i(channelId);
            }
            region = IniConfig.getValue(HexDecryptUtils.decrypt(new byte[]{}, 198), HexDecryptUtils.decrypt(new byte[]{}, 73));
            if (!TextUtils.isEmpty(region)) {
                az.I1111I1(region);
            }
            userTag = IniConfig.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 136), HexDecryptUtils.decrypt(new byte[]{}, 151));
            if (!TextUtils.isEmpty(userTag)) {
                az.iIII(userTag);
            }
        } else {
            DebugLog.debugMessage(Base64DecryptUtils.decrypt(new byte[]{}, 182), Base64DecryptUtils.decrypt(new byte[]{}, 31));
        }
    }
}
