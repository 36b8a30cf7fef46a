// Stand-in for the hot-patch library's dispatcher: no patch is loaded, so it always answers "not supported".
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxy {
    public static PatchProxyResult proxy(Object[] args, Object target, ChangeQuickRedirect redirect, boolean isStatic,
                                         int methodId, Class[] paramTypes, Class returnType) {
        return new PatchProxyResult();
    }

    public static PatchProxyResult a(Object[] args, Object target, ChangeQuickRedirect redirect, boolean isStatic,
                                     int methodId, Class[] paramTypes, Class returnType) {
        return proxy(args, target, redirect, isStatic, methodId, paramTypes, returnType);
    }
}
