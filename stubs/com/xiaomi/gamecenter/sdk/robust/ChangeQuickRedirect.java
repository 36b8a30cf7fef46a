// Stand-in for the hot-patch library's patch hook: no patch is ever loaded.
package com.xiaomi.gamecenter.sdk.robust;

public interface ChangeQuickRedirect {
}
