package com.xiaomi.gamecenter.channel.signing;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.channel.zip.ZipChannelEditor;
import com.xiaomi.gamecenter.channel.zip.internal.ZipChannelException;

import java.io.File;

/**
 * Provides channel verification functionality.
 */
public final class ChannelVerifier {

    /**
     * Reads the channel written to the end of the supplied APK file.
     *
     * @param apkFile APK file to read.
     * @return the channel.
     * @throws Exception if the channel could not be read.
     */
    public static String readChannel(File apkFile) throws Exception {
        try {
            return ZipChannelEditor.readChannel(apkFile);
        } catch (Exception e) {
            throw new Exception(new StringBuilder(Base64DecryptUtils.decrypt(new byte[] {}, 36)).append(apkFile.getAbsolutePath()).append(HexDecryptUtils.decrypt(new byte[] {}, 218)).toString());
        }
    }

    /**
     * Verify the supplied APK file uses the supplied {@code channel}.
     *
     * @param apkFile APK file whose channel to verify.
     * @param channel supplied {@code channel}.
     * @return {@code true} if the channel read from the APK file equals {@code channel}.
     */
    public static boolean verifyChannel(File apkFile, String channel) {
        boolean chenckChannelResult = true;
        String result;
        try {
            result = ChannelReader.readChannelInfo(apkFile, 1296648281);
        } catch (ZipChannelException ignored) {
            chenckChannelResult = false;
            result = null;
        }
        if (channel != null && channel.equals(result)) {
            chenckChannelResult = true;
        } else {
            chenckChannelResult = false;
        }
        return chenckChannelResult;
    }
}
