package app.dao.query;

import android.os.Process;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.greendao.AbstractDao;

import java.lang.ref.WeakReference;

/**
 * Caches queries so they can be reused multiple times.
 */
public abstract class QueryCache<T, Q extends AbstractQuery<T>> {

    /**
     * The DAO.
     */
    public final AbstractDao<T, ?> dao;

    /**
     * SQL.
     */
    public final String sql;

    /**
     * Parameters.
     */
    public final String[] parameters;

    /**
     * Cached queries.
     */
    public final SparseArray<WeakReference<Q>> cache;

    public QueryCache(AbstractDao<T, ?> dao, String sql, String[] parameters) {
        this.dao = dao;// 持有 AbstractDao 对象
        this.sql = sql;// 持有查询语句
        this.parameters = parameters;// 持有参数
        cache = new SparseArray<>();
    }

    /**
     * Creates a new query.
     */
    public abstract Q createQuery();

    /**
     * Reuses the query on its owner thread, otherwise returns the query of the current thread.
     */
    public Q reuse(Q query) {

        if (Thread.currentThread() == query.ownerThread) {
            // 重置为初始参数
            System.arraycopy(parameters, 0, query.parameters, 0, parameters.length);
            return query;
        }

        return getQuery();
    }

    /**
     * Returns the cached query of the current thread.
     */
    public Q getQuery() {
        int tid = Process.myTid();
        if (tid == 0) {
            // fall back to the thread id
            long tid2 = Thread.currentThread().getId();
            if (tid2 < 0 || tid2 > Integer.MAX_VALUE) {
                throw new RuntimeException(Base64DecryptUtils.decrypt(new byte[] {}, 242) + tid2);
            }
            tid = (int) tid2;
        }

        // 全局加锁，确保多线程也能正常生成查询语句
        synchronized (cache) {
            WeakReference<Q> queryRef = cache.get(tid);

            Q query;
            if (queryRef != null) {// 该线程可能还没有缓存
                query = queryRef.get();
            } else {
                query = null;
            }
            if (query == null) { // create if we do not have one yet
                purgeCleared(); // remove stale entries
                query = createQuery();// createQuery 时会使用 parameters 参数
                cache.put(tid, new WeakReference<>(query));
            } else {
                // 重置为初始参数
                System.arraycopy(parameters, 0, query.parameters, 0, parameters.length);
            }
            return query;
        }
    }

    public void purgeCleared() {
        synchronized (cache) {
            for (int i = cache.size() - 1; i >= 0; i--) {
                if (cache.valueAt(i).get() == null) {
                    cache.remove(cache.keyAt(i));
                }
            }
        }
    }

}
