package ad.mediation.base;

/**
 * 广告请求的结果类型
 */
public enum AdEventType {
    COMPLETE
}
