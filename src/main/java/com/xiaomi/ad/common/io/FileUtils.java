/*
 * Writes strings or byte arrays to files and reads a whole file back as a String, using the
 * platform default charset for both conversions. writeString appends a fixed suffix to the content
 * before passing it to writeBytes, so reading that file back with readFile returns the suffix as
 * well.
 */
package com.xiaomi.ad.common.io;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.MLog;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils {

  public static boolean writeString(String content, File file) {
    if (content == null) {
      return false;
    }

    content += HexDecryptUtils.decrypt(new byte[]{}, 123);
    return writeBytes(content.getBytes(), file);
  }


  public static String readFile(File file) {
    if (file == null) {
      return null;
    }

    String result = null;
    FileInputStream fileInputStream = null;
    try {
      fileInputStream = new FileInputStream(file);
      byte[] buffer = new byte[fileInputStream.available()];
      fileInputStream.read(buffer);
      result = new String(buffer);
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      IoUtils.close((Closeable) fileInputStream);
    }
    return result;
  }

  public static boolean writeBytes(byte[] data, File file) {
    if (data == null) {
      return false;
    }

    FileOutputStream fileOutputStream = null;
    try {
      fileOutputStream = new FileOutputStream(file);
      fileOutputStream.write(data);
      fileOutputStream.flush();
      return true;
    } catch (Exception e) {
      MLog.e(HexDecryptUtils.decrypt(new byte[]{}, 103), Base64DecryptUtils.decrypt(new byte[]{}, 77), e);
      // Opening the FileOutputStream has already truncated the file, so on any failure the file is
      // deleted rather than left partly written, and false is returned.
      if (file.exists()) {
        file.delete();
      }
      return false;
    } finally {
      IoUtils.close(fileOutputStream);
    }
  }
}
