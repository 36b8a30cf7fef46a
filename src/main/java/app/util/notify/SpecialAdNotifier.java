package app.util.notify;

/**
 * 支付插件中是否有特殊渠道的通知
 */
public final class SpecialAdNotifier {

    public interface Listener {
        void onResult(boolean hasSpecialAd);
    }

    public static Listener listener;

    private SpecialAdNotifier() {
    }
}
