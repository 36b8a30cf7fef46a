// Stand-in for the publisher platform's services (outside service, not in the project): account and user data, rank,
// feedback, notice board, mail, black list, redeem-code info, game-system reports (to the URL set with setGameSystemUrl)
// and word filter. Calls are logged; the login notice answers "no notice" through the game bridge's notice callback;
// the word filter returns the text as it is.
package com.platform.sdk;

import android.util.Log;

import com.telvirix.NativeBridge;

import app.sdk.core.net.state.DownloadState;

public class PlatformServices {

    /** notice callback state other than 0: no notice */
    public static final int NO_NOTICE = -1;

    private static final PlatformServices INSTANCE = new PlatformServices();

    public static PlatformServices getInstance() {
        return INSTANCE;
    }

    private void unsupported(String what) {
        Log.i("Platform", what + " not available");
    }

    public void fetchLoginNotice() {
        unsupported("login notice");
        NativeBridge.EventCallback callback = DownloadState.getInstance().noticeCallback;
        if (callback != null) {
            callback.onEvent("", NO_NOTICE, "");
        }
    }

    public void showNotice() {
        unsupported("notice");
    }

    public void openPage() {
        unsupported("page");
    }

    public void openRank() {
        unsupported("rank");
    }

    public void openFeedback(String tag, String content) {
        unsupported("feedback");
    }

    public void refreshConfig() {
        unsupported("config refresh");
    }

    public void initGameConfig(int config) {
        unsupported("game config");
    }

    public void closeAccount() {
        unsupported("close account");
    }

    public void logout() {
        unsupported("logout");
    }

    public void gameSystemBind(String sdkUid, String openId, String nickName, String userAvatar, String channel, int ts) {
        unsupported("bind");
    }

    public void gameSystemLogin(int level, String userId, String prePay, String createTime, String nickName, int lastLogin,
                                int vip, int roomCard, int gold, String platform, String pid,
                                String channel, String channel2) {
        unsupported("login report");
    }

    public void gameSystemReport(int level, String pid, int score, int roomCard, int coin, String platform,
                                 String tag, String userId) {
        unsupported("report");
    }

    public void reportSystemEvent(int type, String server, int battleValue, int vip, int gold, String name, String roleId,
                                  String extra) {
        unsupported("system event");
    }

    public void reportLogin(int type, String account, String pwd, String didAndParentCode, String server, int battleValue,
                            int vip, int gold1, int gold2, String name, String accountId, String loginTime,
                            String loginResult) {
        unsupported("login");
    }

    /** no word list is held: the text is returned as it is */
    public String filterWord(String text) {
        return text;
    }

    public void reloadWordFilter() {
        unsupported("word filter");
    }

    public void setBlackConfig(String config) {
        unsupported("black list");
    }

    public void requestNoticeConfig() {
        unsupported("notice config");
    }

    public void requestMailConfig(String config) {
        unsupported("mail");
    }

    public void reportUserData() {
        unsupported("user data");
    }

    public void sendUserInfo(String info) {
        unsupported("user info");
    }

    public void loadDhmInfo(String args) {
        unsupported("redeem code info");
    }
}
