package app.util;

/**
 * 时间常量, 单位毫秒
 */
public final class TimeUtils {

    public static final int ONE_SECOND = 1000;

    public static final int ONE_MINUTE = 60 * ONE_SECOND;

    public static final int ONE_HOUR = 60 * ONE_MINUTE;

    public static final int ONE_DAY = 24 * ONE_HOUR;

    private TimeUtils() {
    }
}
