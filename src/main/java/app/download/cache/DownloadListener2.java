/*
 * Callback for a finished or failed download of a URL.
 */
package app.download.cache;

public abstract interface DownloadListener2
{
  public abstract void onDownloaded(String url, boolean retry);
  
  public abstract void onDownloadFailed(String url, int errorCode);
}
