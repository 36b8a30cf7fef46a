/*
 * A static pass-through layer over the SocialLoginManager singleton. Each method fetches the
 * instance on every call and forwards its arguments unchanged, returning the manager's result
 * where one exists. Most calls take an int platform type naming the platform to act on. Share,
 * invite and the invite check take only a map. The native declarations at the end get their bodies
 * from a loaded library.
 */
package com.torletor.facade;

import com.ixbelia.social.SocialLoginManager;

import java.util.HashMap;

public final class SocialFacade {


    /**
     * A no-op: the class has no fields, so nothing has to be prepared before the forwarders are
     * used.
     */
    public static void init(){
    }

    /**
     * The boolean comes straight from the manager; this method adds no check of its own.
     */
    public static boolean isInviteEnabled(HashMap<String, String> parms){
       return SocialLoginManager.getInstance().inviteEnable(parms);
    }

    public static void openApp(int platFormType){
        SocialLoginManager.getInstance().openApplication(platFormType);
    }

    /**
     * Returns whatever map the manager gives, with no copy made here.
     */
    public static HashMap<String, String> getLoginResult2(int platFormType){
        return SocialLoginManager.getInstance().getLoginResult(platFormType);
    }

    public static void updateUserInfo2(int platFormType, int fromType){
        SocialLoginManager.getInstance().updateUserInfo(platFormType, fromType);
    }

    public static void logout2(int platFormType){
        SocialLoginManager.getInstance().logout(platFormType);
    }

    public static void setUserInfo2(int platFormType, HashMap<String, String> userInfo){
        SocialLoginManager.getInstance().setUserInfo(platFormType, userInfo);
    }

    public static void invite2(HashMap<String, String> extrasMap){
        SocialLoginManager.getInstance().invite(extrasMap);
    }

    /**
     * The friends array and texts go on unchecked; an empty array is passed as it is.
     */
    public static void askPeopleForSomething2(int platFormType, String[] peopleFriends, String title, String content, int askWhatType){
        SocialLoginManager.getInstance().askPeopleForSomething(platFormType, peopleFriends, title, content, askWhatType);
    }

    public static boolean isSupportSocialAgent2(int platFormType){
        return SocialLoginManager.getInstance().isSupportSocialAgent(platFormType);
    }

    /**
     * The one-argument login; loginWithType below adds an agent type ahead of the platform.
     */
    public static void login(int platFormType){
        SocialLoginManager.getInstance().login(platFormType);
    }

    public static boolean isInited2(int platFormType){
        return SocialLoginManager.getInstance().isInited(platFormType);
    }

    public static boolean isLogined2(int platFormType){
        return SocialLoginManager.getInstance().isLogined(platFormType);
    }

    /**
     * The url and params are only forwarded; nothing here parses or checks them.
     */
    public static void launchPage2(int platFormType, final String url, final String params){
        SocialLoginManager.getInstance().launchPage(platFormType, url, params);
    }

    public static HashMap<String, String> getUserInfo2(int platFormType){
        return SocialLoginManager.getInstance().getUserInfo(platFormType);
    }

    public static void share2(HashMap<String, String> extrasMap){
        SocialLoginManager.getInstance().share(extrasMap);
    }

    public static void launchMiniProgram2(int platFormType, String miniId, String path){
        SocialLoginManager.getInstance().launchMiniProgram(platFormType, miniId, path);
    }

    /**
     * Argument order is agent type first, then platform type, the same order as the manager's
     * two-argument login.
     */
    public static void loginWithType(int agentType, int platFormType){
        SocialLoginManager.getInstance().login(agentType, platFormType);
    }


    /**
     * Public here, unlike AnalyticsFacade, so instances can be created, although every member is
     * static.
     */
    public SocialFacade(){
    }


    /**
     * Native bodies come from a loaded library; any call before that library loads throws
     * UnsatisfiedLinkError.
     */
    public static native void GNhwyq(int platFormType, HashMap<String, String> params);

    public static native void QMKNUJZdpnLQsyu(int platFormType, int code);

    public static native void XnywsOrJ(HashMap<String, String> params);

    public static native void bhzEsejFNcs(int platFormType, HashMap<String, String> params);

    public static native void bnIDqGjPsdLvg(int platFormType, HashMap<String, String> params);

    public static native void pHgucAhkNO(int platFormType, HashMap<String, String> params);

    public static native void tShNxxAlvSgmC(HashMap<String, String> params);

    public static native void UyZrxE(HashMap<String, String> params);
}
