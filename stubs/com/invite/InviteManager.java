// Stand-in for the invite plug-in (an outside module, absent here): every call is a no-op.
package com.invite;

public class InviteManager {
    public static void adReport(int type) {
    }

    public static void bindWX(String code, String openId, String nickName, String avatar) {
    }

    public static void getRankInfo() {
    }

    public static void login() {
    }

    public static void passReport(int level) {
    }

    public static void share() {
    }

    public static void visit() {
    }

    public static void withDraw(int type, float money) {
    }
}
