package com.xiaomi.gamecenter.channel.signing;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.channel.zip.ZipChannelEditor;
import com.xiaomi.gamecenter.channel.zip.ZipSection;
import com.xiaomi.gamecenter.channel.zip.internal.ZipChannelException;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Map;

/**
 * Provides channel reader functionality.
 */
public final class ChannelReader {
    /**
     * Returns the channel stored in the APK Signing Block.
     *
     * @param apkFile File APK to be read.
     * @param id unused; the channel block ID is fixed.
     * @return the decrypted {@code channel}, or {@code null} if none could be read.
     * @throws ZipChannelException if an error occurred when reading or parsing a ZIP section.
     */
    public static String readChannelInfo(File apkFile, int id) throws ZipChannelException {
        ByteBuffer idValue = null;
        byte[] id2 = null;
        String channel = null;
        if (apkFile != null && apkFile.exists() && apkFile.isFile()) {
            Map zipMap = readZipMap(apkFile);
            if (zipMap != null) {
                idValue = (ByteBuffer) zipMap.get(1296648281);
            }
        }

        if (idValue != null) {
            id2 = Arrays.copyOfRange(idValue.array(), idValue.arrayOffset() + idValue.position(), idValue.arrayOffset() + idValue.limit());
        }

        try {
            if (id2 != null && id2.length > 0) {
                byte[] realId2 = ZipChannelEditor.decryptBytes(id2);
                channel = new String(realId2, Base64DecryptUtils.decrypt(new byte[] {}, 170));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return channel;
    }

    private static Map readZipMap(File apkFile) throws ZipChannelException {
        Map zipMap = null;
        if (apkFile != null && apkFile.exists() && apkFile.isFile()) {
            try {
                zipMap = ZipSection.readIdValues(ZipSection.readSigningBlock(apkFile));
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ZipChannelException e) {
                throw new ZipChannelException(new StringBuilder(HexDecryptUtils.decrypt(new byte[] {}, 149)).append(apkFile.getAbsolutePath()).append(Base64DecryptUtils.decrypt(new byte[] {}, 165)).toString());
            }
        }
        return zipMap;
    }
}
