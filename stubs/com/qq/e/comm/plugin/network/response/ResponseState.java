// Stand-in for the ad SDK's response state.
package com.qq.e.comm.plugin.network.response;

public class ResponseState {
    private final int code;

    public ResponseState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
