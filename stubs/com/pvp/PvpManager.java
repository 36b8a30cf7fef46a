// Stand-in for the PVP module of the game's native library (absent here): calls are no-ops, no event comes back.
package com.pvp;

public class PvpManager {
    public interface Listener {
        void onEvent(int id, String params1, String params2);
    }

    public static void adReport(int type) {
    }

    public static void bindWx(String code, String openId, String nickName) {
    }

    public static void gameStart(String roomId) {
    }

    public static void login(String userId, String nickName, String avatar) {
    }

    public static void receiveAward(String awardId) {
    }

    public static void ticketReport(int type, int count) {
    }

    public static void withdraw(String amount) {
    }

    public static void withdrawList(int page, int size) {
    }
}
