/*
 * Mutable record of one package's download state, kept in DownloadManager2.statusMap;
 * DownloadReceiver sets the status to 1, 2, 3 or 5 and also writes the progress.
 */
package app.download.core;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class DownloadStatus {

  public int progress;

  /**
   * Starts true, and nothing shown changes it.
   */
  public boolean enabled = true;
  public int status;

  public DownloadStatus(int status, int progress) {
    this.status = status;
    this.progress = progress;
  }

  @Override
  public String toString() {
    return HexDecryptUtils.decrypt(new byte[]{}, 205)
        + progress + HexDecryptUtils.decrypt(new byte[]{}, 244) + enabled
        + Base64DecryptUtils.decrypt(new byte[]{}, 154) + status + "}";
  }
}
