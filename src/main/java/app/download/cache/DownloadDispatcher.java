/*
 * Base for download back ends: a subclass implements start and reports each key's outcome through
 * the notify methods, which forward it to the registered listener.
 */
package app.download.cache;

public abstract class DownloadDispatcher {

    public DownloadListener2 callback;

    public abstract void start(String key, String url, boolean needUpdate, boolean force);

    public void notifySuccess(String key,boolean needUpdate) {
        // Without a callback, a result reported before setCallback is dropped.
        if (callback != null) {
            callback.onDownloaded(key,needUpdate);
        }
    }

    public void notifyFailed(String key, int code) {
        if (callback != null) {
            callback.onDownloadFailed(key, code);
        }
    }

    public void setCallback(DownloadListener2 callback) {
        this.callback = callback;
    }
}
