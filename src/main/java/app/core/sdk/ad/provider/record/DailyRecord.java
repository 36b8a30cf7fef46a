package app.core.sdk.ad.provider.record;

/**
 * 本月已用的支付额度(分)
 */
public interface DailyRecord {
    int getAmount();

    void setAmount(int amount);
}
