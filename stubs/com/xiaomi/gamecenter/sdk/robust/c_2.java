// Stand-in for the hot-patch library's request-parameter contract.
package com.xiaomi.gamecenter.sdk.robust;

import java.util.HashMap;

public interface c_2 {
    String a();

    String b();

    String d();

    void a(String key, String value);

    String b(String key);

    void a(String key);

    HashMap<String, String> c();
}
