package app.dialog;

import com.ot.ads.AdProvider;

import java.util.HashMap;

/**
 * 订单参数与支付结果: 商品 id, 金额(分), 支付类型, 订单号, 结果码 (0 成功, 1 失败, 2 取消, -2 渠道不可用)
 */
public class SettingsBundle {

    private int exitCode = -1;
    private int maxSize;
    private int depth;
    private int priority;
    private int level = 1;
    private int minSize;
    private float opacity;
    private String note = "";
    private String tag = "";
    private String title = "";
    private String subtitle = "";
    private String label = "";
    private String body;
    private final HashMap<String, String> extras = new HashMap<>();

    public SettingsBundle() {
    }

    /** 由 toMap 的结果还原; 其余键进入 extras */
    public SettingsBundle(HashMap<String, String> map) {
        HashMap<String, String> rest = new HashMap<>(map);
        exitCode = toInt(rest.remove("exitCode"), exitCode);
        maxSize = toInt(rest.remove("itemId"), 0);
        depth = toInt(rest.remove("price"), 0);
        priority = toInt(rest.remove("payType"), 0);
        level = toInt(rest.remove("level"), level);
        minSize = toInt(rest.remove("minSize"), 0);
        note = orEmpty(rest.remove("note"));
        tag = orEmpty(rest.remove("tag"));
        title = orEmpty(rest.remove("title"));
        subtitle = orEmpty(rest.remove("tradeId"));
        label = orEmpty(rest.remove("label"));
        body = rest.remove("productCode");
        extras.putAll(rest);
    }

    public static HashMap<String, String> toMap(SettingsBundle bundle) {
        HashMap<String, String> map = new HashMap<>(bundle.extras);
        map.put("exitCode", String.valueOf(bundle.exitCode));
        map.put("itemId", String.valueOf(bundle.maxSize));
        map.put("price", String.valueOf(bundle.depth));
        map.put("payType", String.valueOf(bundle.priority));
        map.put("level", String.valueOf(bundle.level));
        map.put("minSize", String.valueOf(bundle.minSize));
        map.put("note", bundle.note);
        map.put("tag", bundle.tag);
        map.put("title", bundle.title);
        map.put("tradeId", bundle.subtitle);
        map.put("label", bundle.label);
        if (bundle.body != null) {
            map.put("productCode", bundle.body);
        }
        return map;
    }

    private static int toInt(String value, int def) {
        try {
            return value == null ? def : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /** 订单的渠道信息: 该渠道计费表中本商品的计费码 */
    public void applyFrom(AdProvider provider) {
        ConfigXmlParser feeTable = provider.getAdSdk();
        ConfigXmlParser.ConfigItem item = feeTable == null ? null : feeTable.findItemById(maxSize);
        if (item != null) {
            body = item.getCode();
        }
    }

    public int getExitCode() {
        return exitCode;
    }

    public void setExitCode(int exitCode) {
        this.exitCode = exitCode;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getMinSize() {
        return minSize;
    }

    public float getOpacity() {
        return opacity;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getBody() {
        return body;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    @Override
    public String toString() {
        return toMap(this).toString();
    }
}
