/*
 * Interface for reading cached text, paths and editable entries by URL.
 */
package app.download.cache;

public interface CacheStore {

    String readText(String url);

    String getPath(String url);

    String readEntry(String url);

    boolean release(String url, boolean needCommit);
}
