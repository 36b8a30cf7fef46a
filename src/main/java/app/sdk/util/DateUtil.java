/*
 * Formats the current time with a fixed pattern, then round-trips it through Long.parseLong, which
 * drops any leading zeros.
 */
package app.sdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * 获取当前的日期字符串
     * @return 格式化后的日期
     */
    public static String currentDate() {
        Date d = new Date();
        SimpleDateFormat sf = new SimpleDateFormat("", Locale.CHINA);
        return "" + Long.parseLong(sf.format(d));
    }
}
