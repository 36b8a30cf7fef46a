// Stand-in for the greenDAO fork's WHERE condition (outside library, not served).
package com.xiaomi.greendao.query;

import com.xiaomi.greendao.Property;

import java.util.Collections;
import java.util.List;

public interface WhereCondition {
    /** Appends the condition's SQL, its columns under the given table alias. */
    void a(StringBuilder builder, String tableAlias);

    /** Appends the values of its ? placeholders. */
    void a(List<Object> values);

    /** Raw SQL with its values. */
    class StringCondition implements WhereCondition {
        private final String sql;
        private final Object[] values;

        public StringCondition(String sql, Object... values) {
            this.sql = sql;
            this.values = values;
        }

        @Override
        public void a(StringBuilder builder, String tableAlias) {
            builder.append(sql);
        }

        @Override
        public void a(List<Object> values) {
            Collections.addAll(values, this.values);
        }
    }

    /** column op ? on one property, e.g. "=?". */
    class PropertyCondition implements WhereCondition {
        public final Property d;
        private final String op;
        private final Object value;

        public PropertyCondition(Property property, String op, Object value) {
            this.d = property;
            this.op = op;
            this.value = value;
        }

        @Override
        public void a(StringBuilder builder, String tableAlias) {
            if (tableAlias != null) {
                builder.append(tableAlias).append('.');
            }
            builder.append('"').append(d.c).append('"').append(op);
        }

        @Override
        public void a(List<Object> values) {
            values.add(value);
        }
    }
}
