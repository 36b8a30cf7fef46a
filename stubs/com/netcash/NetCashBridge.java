// Stand-in for the net-cash (withdraw) module of the game's native library (absent here): every call is a no-op.
package com.netcash;

public class NetCashBridge {
    public static void uRzyKqtvxGSsTQH(int a) {
    }

    public static void vrkVdUTTz(String a) {
    }

    public static void qMGlUzqRDioqPGoYlDwU(String a, String b, String c, String d) {
    }

    public static void IwGVeD(String a, float f) {
    }

    public static void uljJdA() {
    }

    public static void qTNMnHdMzIFLvXSp() {
    }

    public static void oyeieLYI(String a, String b, float f) {
    }

    public static void BwDdzjZWVpON() {
    }

    public static void dfkHrBl() {
    }

    public static void JhQW(String a) {
    }

    public static void oRBwzdDrOCWnul(String a, String b, float f) {
    }

    public static void IttbjBM(String a, String b) {
    }

    public static void qpgLQpkOqlzSJqS() {
    }

    public static void MobzQupRQExEfrcvTnp(String a, int i, float f) {
    }

    public static void nydMxuZEDVVlDDfmxG() {
    }

    public static void rvBrIiMcoduC(int i, String a, int j) {
    }

    public static void BZTrIEBteqIj(String a, String b, String c, String d) {
    }

    public static void rFytXi(String a, int i, float f) {
    }

    public static void RWYYgkPwQ(String a, int i, float f) {
    }
}
