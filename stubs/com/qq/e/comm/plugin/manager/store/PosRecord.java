// Stand-in for the ad SDK's per-position record.
package com.qq.e.comm.plugin.manager.store;

public class PosRecord {
    public int value;

    public void update(int value) {
        this.value = value;
    }
}
