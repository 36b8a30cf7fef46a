// Stand-in for the ad SDK's held request info: none.
package com.qq.e.comm.plugin.info;

public class InfoHolder {
    public static Object getValue() {
        return null;
    }
}
