package com.xiaomi.gamecenter.channel.v1reader;

import android.content.Context;

import com.xiaomi.gamecenter.channel.zip.ZipChannelEditor;

import java.io.File;

/** Reads the channel written into the comment of the app's own package file. */
public final class ChannelUtil {
    private ChannelUtil() {
    }

    /** @return the channel, or {@code null} when the package file has none that can be read. */
    public static String readChannelId(Context context) {
        try {
            return ZipChannelEditor.readChannel(new File(context.getPackageCodePath()));
        } catch (Exception e) {
            return null;
        }
    }
}
