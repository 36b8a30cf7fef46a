// Stand-in for the ad SDK's native method bodies (gdtadv): no native code here, so every call answers plainly (null, false, 0).
package yaq;

public class gdtadv {
    public static Object getobjresult(int index, int kind, Object... args) {
        return null;
    }

    public static void getVresult(int index, int kind, Object... args) {
    }

    public static boolean getZresult(int index, int kind, Object... args) {
        return false;
    }

    public static int getIresult(int index, int kind, Object... args) {
        return 0;
    }
}
