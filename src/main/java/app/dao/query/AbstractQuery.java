/*
 * Holds a SQL string and its positional string parameters, tied to the thread that built the
 * query. Values become strings through toString before they go into the parameter array. Every
 * bind first calls checkThread, so only the creating thread can change the parameters.
 */
package app.dao.query;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.greendao.AbstractDao;
import com.xiaomi.greendao.DaoException;
import com.xiaomi.greendao.InternalQueryDaoAccess;

/**
 * 可执行查询的抽象基类。
 *
 * @param <T> 实体类。
 */
public abstract class AbstractQuery<T> {

    /**
     * 内部 DAO 访问。
     */
    public final InternalQueryDaoAccess<T> internalQuery;

    public final AbstractDao<T, ?> dao;

    public final String sql;

    /**
     * Stored as given, not copied, so bindValue writes into the caller's own array.
     */
    public final String[] parameters;

    /**
     * Captured in the constructor; checkThread compares the current thread against it by identity.
     */
    public final Thread ownerThread;

    public AbstractQuery(AbstractDao<T, ?> dao, String sql, String[] parameters) {
        this.dao = dao;// 持有 AbstractDao 对象
        this.internalQuery = new InternalQueryDaoAccess<>(dao);// 持有 InternalQueryDaoAccess 对象
        this.sql = sql;// 持有查询语句
        this.parameters = parameters;// 持有参数
        this.ownerThread = Thread.currentThread();// 持有当前线程
    }

    /**
     * 将对象数组转换成字符串数组。
     *
     * @param values 输入参数。
     * @return 结果。
     */
    public static String[] toStringArray(final Object[] values) {
        final int length = values.length;
        final String[] strings = new String[length];
        for (int i = 0; i < length; i++) {
            final Object object = values[i];
            // Null entries stay null rather than becoming text, e.g. {5, null, true} gives {"5",
            // null, "true"}.
            if (object != null) {
                strings[i] = object.toString();
            } else {
                strings[i] = null;
            }
        }
        return strings;
    }

    /**
     * 绑定值。
     *
     * @param index 位置。
     * @param value 新的值。
     */
    public AbstractQuery<T> bindValue(final int index, final Object value) {
        // Runs before the write, so a call from another thread throws without touching the array;
        // an index outside the array throws ArrayIndexOutOfBoundsException.
        checkThread();

        // 主要调用 value.toString()
        if (value != null) {
            parameters[index] = value.toString();
        } else {
            parameters[index] = null;
        }

        // Returns this so binds can be chained.
        return this;
    }

    /**
     * 当前线程与构建此查询的线程不同时抛出 DaoException。
     */
    public void checkThread() {
        // Any thread other than ownerThread gets a DaoException with a decoded message.
        if (Thread.currentThread() != ownerThread) {
            throw new DaoException(Base64DecryptUtils.decrypt(new byte[] {}, 207));
        }
    }
}
