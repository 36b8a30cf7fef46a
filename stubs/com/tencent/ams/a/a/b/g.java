// Stand-in for the ad-monitor lib's config list.
package com.tencent.ams.a.a.b;

import java.util.List;

public class g {
    public List<b> b;
}
