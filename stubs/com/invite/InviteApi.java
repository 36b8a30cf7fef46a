// Stand-in for the invite plug-in's server API (an outside module, absent here): requests go nowhere.
package com.invite;

public class InviteApi {
    public static void requestDevoteList(int page, int size) {
    }

    public static void requestDrawList(int page, int size) {
    }

    public static void requestInviteInfo() {
    }
}
