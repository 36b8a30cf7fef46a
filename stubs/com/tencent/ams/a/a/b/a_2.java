// Stand-in for the ad-monitor lib's config item: a parameter name and whether it is sent.
package com.tencent.ams.a.a.b;

public class a_2 {
    public String a;
    public String b;
    public boolean d;
}
