// Stand-in for the game-center float window's configuration: keeps what it is given.
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import com.xiaomi.gamecenter.sdk.account.MilinkAccountProps;
import com.xiaomi.gamecenter.sdk.entry.LoginResult;
import com.xiaomi.gamecenter.sdk.entry.UserLevelAndVipInfo;

public class MiFloatConfig {
    private static final MiFloatConfig instance = new MiFloatConfig();
    public String config;
    public UserLevelAndVipInfo userLevelAndVipInfo;
    public LoginResult loginResult;
    public MilinkAccountProps milinkAccountProps;

    public static MiFloatConfig getInstance() {
        return instance;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public void setUserLevelAndVipInfo(UserLevelAndVipInfo info) {
        userLevelAndVipInfo = info;
    }

    public void setLoginResult(LoginResult result) {
        loginResult = result;
    }

    public void setMilinkAccountProps(MilinkAccountProps props) {
        milinkAccountProps = props;
    }
}
