/*
 * Supplies request settings through the c_2 contract. b() returns a fixed string, a() returns a
 * string chosen by debug or release mode, and c() builds a common parameter map from the app id,
 * package name, channel, device identifiers and Android API level. The overloads a(String,
 * String), b(String) and a(String) write, read and remove string entries in SharedPreferences
 * files opened in private mode 0. Most methods first offer the call to PatchProxy and return its
 * result when the hook reports support.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.log.DebugUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.robust.c_2;

import java.util.HashMap;

public class SdkRequestParams implements c_2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String appId;
    public final Context context;

    public SdkRequestParams(String str, Context context) {
        this.appId = str;
        this.context = context;
    }

    @Override // com.xiaomi.gamecenter.sdk.robust.c_2
    public String d() {
        return null;
    }

    @Override // com.xiaomi.gamecenter.sdk.robust.c_2
    public String b() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 182);
    }

    @Override // com.xiaomi.gamecenter.sdk.robust.c_2
    public String a() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 220, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // DebugUtils.isDebug picks between two strings, so debug and release runs receive
        // different values.
        if (DebugUtils.isDebug()) {
            return Base64DecryptUtils.decrypt(new byte[]{}, 156);
        }
        return HexDecryptUtils.decrypt(new byte[]{}, 177);
    }

    @Override // com.xiaomi.gamecenter.sdk.robust.c_2
    public void a(String str, String str2) {
        if (PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 222, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // apply updates the in-memory copy at once and writes to disk in the background without
        // reporting failure.
        SharedPreferences.Editor edit = this.context.getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 40), 0).edit();
        edit.putString(str, str2);
        edit.apply();
    }

    @Override // com.xiaomi.gamecenter.sdk.robust.c_2
    public String b(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 224, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns null when the key is absent.
        return this.context.getSharedPreferences(HexDecryptUtils.decrypt(new byte[]{}, 82), 0).getString(str, null);
    }

    @Override // com.xiaomi.gamecenter.sdk.robust.c_2
    public void a(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 223, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor edit = this.context.getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 31), 0).edit();
        // Removing a key that is not present leaves the stored entries unchanged.
        edit.remove(str);
        edit.apply();
    }

    @Override // com.xiaomi.gamecenter.sdk.robust.c_2
    public HashMap<String, String> c() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 221, new Class[0], HashMap.class);
        if (proxyResult.isSupported) {
            return (HashMap) proxyResult.result;
        }
        // The initial capacity of 8 equals the number of entries put below. Under the default 0.75
        // load factor, the map still resizes once after its sixth entry.
        HashMap<String, String> hashMap = new HashMap<>(8);
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 48), b());
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 41), this.appId);
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 115), this.context.getPackageName());
        // HashMap accepts null values, so an unset channel or AppInfoHelper field is stored as a
        // null entry rather than failing.
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 198), AppInfoHelper.getChannelId(this.context));
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 106), AppInfoHelper.deviceSerial);
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 254), AppInfoHelper.uuid);
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 231), AppInfoHelper.cachedAdId);
        // The API level becomes a string by concatenation, so 33 is stored as "33".
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 180), "" + Build.VERSION.SDK_INT);
        return hashMap;
    }
}
