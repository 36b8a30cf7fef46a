package analytics.constants;

/**
 * 统计 SDK 常量
 */
public class SdkConstants {
    /** 未下发上报地址时使用的默认地址；首个版本中没有给出它的值，由配置写入 */
    public static String DEFAULT_POST_URL = "";
}
