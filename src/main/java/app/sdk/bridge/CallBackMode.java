package app.sdk.bridge;

/**
 * 回传给游戏的 EventBus 消息码 (原生媒体广告的结果与错误)
 */
public class CallBackMode {
    public static final int CNT_NATMEDIA_RESULT_CALLBACK = 29;
    public static final int CNT_NATMEDIA_ERROR_CALLBACK = 30;
}
