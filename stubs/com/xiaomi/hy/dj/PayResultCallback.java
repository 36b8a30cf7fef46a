// Stand-in for the outside pay SDK's result callback.
package com.xiaomi.hy.dj;

public interface PayResultCallback {
    void onSuccess(String orderId);

    void onError(int code, String message);
}
