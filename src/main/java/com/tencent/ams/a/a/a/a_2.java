/*
 * Builds tracking report URLs for ad events from configured parameter rules. A shared instance
 * from a() is set up once through b, which stores the application context, loads the shared
 * parameter map and starts a background call with the session. a(url) then finds the first config
 * whose b.a suffix ends the path derived from the url. It appends each enabled item as prefix,
 * name, suffix and value, and optionally one more parameter computed from the URL built so far. A
 * null return means the url was empty, setup had not loaded parameters, nothing matched, or a
 * Throwable was caught.
 */
package com.tencent.ams.a.a.a;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.i0.v;
import com.tencent.ams.a.a.b.g;
import com.tencent.ams.a.a.c.c_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告事件追踪&上报
 * 
 */
public class a_2 {

    /**
     * Filled once during setup. a(url) returns null while it is null, and copies it per call so
     * config-specific values never reach the shared map.
     */
    public Map<String, String> b_3;

    public static a_2 c = new a_2();
    public static Context d;
    /**
     * Set only after setup succeeds inside the lock. b reads it without locking as a quick check,
     * and the private a reads it again under the lock so that concurrent callers run setup once.
     * If setup throws first, a later call tries again.
     */
    public boolean a;

    public static a_2 a() {
        return c;
    }

    /**
     * A null context, or a call after setup, does nothing.
     */
    public void b(Context context, final String session) {
        if (!a && context != null) {
            a(context, session);
        }
    }

    private void a(Context context, final String session) {
        synchronized (this) {
            if (!a) {
                try {
                    d = context.getApplicationContext();
                    if (b_3 == null) {
                        b_3 = com.tencent.ams.a.a.c.b.a(d);
                    }
                    c_2.c(d);
                    a = true;
                    // The session call runs on its own thread with the caller's context rather
                    // than d. The caller returns before it finishes, and its exceptions are
                    // dropped.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                c_2.c(context, session);
                            } catch (Exception ignored) {
                            }
                        }
                    }).start();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public String a(String url) {
        com.tencent.ams.a.b.a_2.a(HexDecryptUtils.decrypt(new byte[]{}, 9) + url);
        try {
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            if (b_3 == null) {
                return null;
            }
            String path = com.tencent.ams.a.a.c.a_2.b(url);
            // An empty result here ends the call with null before any config is read.
            if (TextUtils.isEmpty(path)) {
                return null;
            }

            StringBuilder reportUrl = new StringBuilder();
            g configList = c_2.a();
            if (configList == null || configList.b == null ||
                    configList.b.size() == 0) {
                return null;
            }
            // Copied per call so that the merge below changes only this request's values.
            Map<String, String> extraParamsCopy = new HashMap<>(b_3);
            long now = System.currentTimeMillis();
            // Only the first matching config is used, because the method returns from inside this
            // loop. Example: a path ending in "t.gif" matches a config whose b.a is "t.gif", and
            // later configs are skipped.
            for (com.tencent.ams.a.a.b.b adConfig : configList.b) {
                if (adConfig.b != null
                        && !TextUtils.isEmpty(adConfig.b.a)
                        && path.endsWith(adConfig.b.a)) {
                    // Entries with keys already in the copy are overwritten by the config's
                    // values.
                    extraParamsCopy.putAll(com.tencent.ams.a.a.c.b.d(d, adConfig.a, adConfig.i));
                    List<String> params = new ArrayList<>();
                    String prefix = "";
                    String suffix = "";
                    if (adConfig.e != null && adConfig.e.a != null) {
                        for (com.tencent.ams.a.a.b.a_2 item : adConfig.e.a) {
                            // prefix and suffix come from the config only when at least one item
                            // is enabled (d true). Otherwise they stay empty and params stays
                            // empty.
                            if (item != null && item.d) {
                                prefix = adConfig.f;
                                suffix = adConfig.g;
                                params.add(item.b);
                            }
                        }
                    }
                    // The cast requires the map's value under that key to be a String; anything
                    // else throws and is handled by the catch below.
                    reportUrl.append((String) com.tencent.ams.a.a.c.a_2.a(url, params, prefix, suffix, "").get(HexDecryptUtils.decrypt(new byte[]{}, 247)));
                    if (adConfig.e != null && adConfig.e.a != null) {
                        for (com.tencent.ams.a.a.b.a_2 item : adConfig.e.a) {
                            if (item == null || !item.d) {
                                continue;
                            }
                            StringBuilder log;
                            // Each enabled item adds f, its name b, g and a value. Which value
                            // depends on item.a: one key gets the time taken once before the loop,
                            // so every such item shares it; another gets a value computed from an
                            // empty string; any other key uses extraParamsCopy's entry for item.a.
                            if (HexDecryptUtils
                                    .decrypt(new byte[]{}, 45).equals(item.a)) {
                                log = new StringBuilder();
                                log.append(adConfig.f).append(item.b);
                                // A null g adds nothing, so the item name is followed directly by
                                // its value.
                                log.append(adConfig.g == null ? "" : adConfig.g);
                                log.append(now);
                            } else if (HexDecryptUtils
                                    .decrypt(new byte[]{}, 36).equals(item.a)) {
                                log = new StringBuilder();
                                log.append(adConfig.f).append(item.b);
                                log.append(adConfig.g == null ? "" : adConfig.g);
                                log.append(com.tencent.ams.a.a.c.a_2.a("", item, adConfig));
                            } else {
                                log = new StringBuilder();
                                log.append(adConfig.f).append(item.b);
                                log.append(adConfig.g == null ? "" : adConfig.g);
                                log.append(
                                        com.tencent.ams.a.a.c.a_2
                                                .a(extraParamsCopy
                                                        .get(item.a), item, adConfig));
                            }
                            reportUrl.append(log.toString());
                        }
                    }
                    params = new ArrayList<>();
                    // The accumulated string is passed through again with an empty list and the
                    // same prefix and suffix.
                    reportUrl = new StringBuilder(com.tencent.ams.a.a.c.a_2.a(reportUrl.toString(), params, prefix, suffix));
                    reportUrl.append("");
                    // Only when c.b is set. The value is computed from the whole URL built so far,
                    // so it depends on every parameter added before it.
                    if (adConfig.c != null && adConfig.c.b != null) {
                        String enValue = com.tencent.ams.a.a.c.a_2.a(d, reportUrl.toString());
                        reportUrl.append(
                                adConfig.f
                                        + adConfig.c.b
                                        + (adConfig.g == null ? "" : adConfig.g)
                                        + com.tencent.ams.a.a.c.a_2.a(enValue));
                    }

                    com.tencent.ams.a.b.a_2.a(Base64DecryptUtils.decrypt(new byte[]{}, 141) + reportUrl.toString());
                    return reportUrl.toString();
                }
            }
            return null;
        } catch (Throwable e) {
            // Any Throwable, including Errors, is logged and reported with code 100182, and the
            // method then returns null.
            com.tencent.ams.a.b.a_2
                    .a(Base64DecryptUtils.decrypt(new byte[]{}, 119),
                            Base64DecryptUtils.decrypt(new byte[]{}, 183), e);
            v
                    .a(100182,
                            null);
        }
        return null;
    }
}
