/*
 * Extends the query with two reserved parameter slots, one for the limit and one for the offset,
 * whose positions are given at construction or are -1 when absent. Ordinary binds go through
 * bindChecked, which refuses those slots, so the slots change only through setLimit and setOffset.
 * bindBoolean and bindDate convert their values to numbers before binding.
 */
package app.dao.query;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.greendao.AbstractDao;

import java.util.Date;

/**
 * 包含限制和偏移的 AbstractQuery 的扩展。
 */
public abstract class IndexedQuery<T> extends AbstractQuery<T> {

    public final int limitIndex;

    public final int offsetIndex;

    public IndexedQuery(AbstractDao<T, ?> dao, String sql, String[] initialValues, int limitIndex, int offsetIndex) {
        super(dao, sql, initialValues);
        this.limitIndex = limitIndex;
        this.offsetIndex = offsetIndex;
    }

    @Override
    public AbstractQuery<T> bindValue(final int index, final Object value) {// 覆写 bindValue
        return bindChecked(index, value);
    }

    public IndexedQuery<T> bindBoolean(final int index, final Boolean value) {
        final Object integer;
        if (value != null) {
            // true binds as 1 and false as 0, which bindValue stores as "1" and "0".
            integer = value ? 1 : 0;
        } else {
            integer = null;
        }
        return bindChecked(index, integer);
    }

    public IndexedQuery<T> bindDate(final int index, final Date date) {
        final Object value;
        if (date != null) {
            // Binds milliseconds since the epoch, e.g. the epoch itself binds as "0".
            value = date.getTime();
        } else {
            value = null;
        }
        return bindChecked(index, value);
    }

    public void setLimit(final int limit) {
        checkThread();
        // -1 means this query has no limit slot, so setting a limit is refused.
        if (limitIndex == -1) {
            throw new IllegalStateException(Base64DecryptUtils.decrypt(new byte[] {}, 66));
        }
        // e.g. setLimit(20) writes "20" into parameters[limitIndex].
        parameters[limitIndex] = Integer.toString(limit);
    }

    public void setOffset(final int offset) {
        checkThread();
        if (offsetIndex == -1) {
            throw new IllegalStateException(Base64DecryptUtils.decrypt(new byte[] {}, 78));
        }
        parameters[offsetIndex] = Integer.toString(offset);
    }

    public IndexedQuery<T> bindChecked(final int index, final Object value) {
        // The index >= 0 test keeps a negative index from matching the -1 marker of a missing
        // slot; such an index is left to the array access in super.bindValue.
        if (index >= 0 && (index == limitIndex || index == offsetIndex)) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[] {}, 46) + index);
        }
        // The cast holds because super.bindValue returns this.
        return (IndexedQuery<T>) super.bindValue(index, value);
    }

}
