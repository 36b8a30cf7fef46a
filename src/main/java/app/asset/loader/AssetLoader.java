package app.asset.loader;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取 assets 目录下的配置文件
 */
public final class AssetLoader {

    /** 目录中每个文件的文本内容（读不出的文件跳过） */
    public static List<String> listEntries(Context context, String dir) throws IOException {
        List<String> entries = new ArrayList<>();
        String[] names = context.getAssets().list(dir);
        if (names == null) {
            return entries;
        }
        for (String name : names) {
            String text = AssetUtils.readAssetAsString(TextUtils.isEmpty(dir) ? name : dir + "/" + name, context);
            if (!TextUtils.isEmpty(text)) {
                entries.add(text);
            }
        }
        return entries;
    }

    /** 一个资产文件的文本, 读不到时为 null */
    public static String readEntryText(Context context, String key) {
        return AssetUtils.readAssetAsString(key, context);
    }
}
