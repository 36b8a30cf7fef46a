// Stand-in for the ad-monitor lib's per-host config.
package com.tencent.ams.a.a.b;

import java.util.List;

public class b {
    public Object a;
    public Object i;
    public Domain b;
    public Signature c;
    public Params e;
    public String f;
    public String g;

    public static class Domain {
        public String a;
    }

    public static class Signature {
        public String b;
    }

    public static class Params {
        public List<a_2> a;
    }
}
