// Stand-in for the hot-patch library's dispatch answer, under both of its field spellings.
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
    public boolean a;
    public Object b;
}
