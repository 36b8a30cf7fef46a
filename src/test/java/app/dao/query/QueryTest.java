package app.dao.query;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.xiaomi.greendao.AbstractDao;
import com.xiaomi.greendao.DaoException;
import com.xiaomi.greendao.Property;
import com.xiaomi.greendao.query.WhereCondition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class QueryTest {

    private static final Property NAME = new Property("name");
    private static final Property AGE = new Property("age");

    private static final AbstractDao<Object, Long> DAO = new AbstractDao<Object, Long>() {
        @Override
        public Property[] getProperties() {
            return new Property[]{NAME, AGE};
        }
    };

    private static class Query extends IndexedQuery<Object> {
        Query(String[] values) {
            super(DAO, "SELECT", values, 2, -1);
        }
    }

    @Test
    public void builderCombinesConditionsOfItsOwnColumns() {
        QueryBuilder<Object> builder = new QueryBuilder<>(DAO, "T");
        WhereCondition combined = builder.combine(" OR ", new WhereCondition.PropertyCondition(NAME, "=?", "a"),
                new WhereCondition.PropertyCondition(AGE, ">?", 3), new WhereCondition.StringCondition("x=?", 4));
        StringBuilder sql = new StringBuilder();
        List<Object> values = new ArrayList<>();
        combined.a(sql, null);
        combined.a(values);
        // the opening bracket is a hidden string
        assertTrue(sql.toString(), sql.toString().endsWith("T.\"name\"=? OR T.\"age\">? OR x=?)"));
        assertEquals(List.of("a", 3, 4), values);

        builder.addCondition(combined);
        assertThrows(DaoException.class, () -> builder.addCondition(new WhereCondition.PropertyCondition(new Property("other"), "=?", 1)));
        assertEquals(1, builder.conditions.size());
    }

    @Test
    public void indexedQueryBindsValuesButNotItsLimit() throws Exception {
        Query query = new Query(new String[3]);
        query.bindBoolean(0, true).bindDate(1, new Date(5));
        query.setLimit(10);
        assertArrayEquals(new String[]{"1", "5", "10"}, query.parameters);
        assertThrows(IllegalArgumentException.class, () -> query.bindValue(2, "x"));
        assertThrows(IllegalStateException.class, () -> query.setOffset(1));

        AtomicReference<Throwable> other = new AtomicReference<>();
        Thread thread = new Thread(() -> {
            try {
                query.bindValue(0, "y");
            } catch (Throwable t) {
                other.set(t);
            }
        });
        thread.start();
        thread.join();
        assertTrue(other.get() instanceof DaoException);
    }

    @Test
    public void cacheKeepsOneQueryPerThreadAndResetsItsValues() throws Exception {
        QueryCache<Object, Query> cache = new QueryCache<Object, Query>(DAO, "SELECT", new String[]{"a", "b", null}) {
            @Override
            public Query createQuery() {
                return new Query(parameters.clone());
            }
        };
        Query query = cache.getQuery();
        query.bindValue(0, "changed");
        assertSame(query, cache.getQuery());
        assertEquals("a", query.parameters[0]);

        query.bindValue(1, "changed");
        assertSame(query, cache.reuse(query));
        assertEquals("b", query.parameters[1]);

        AtomicReference<Query> fromOther = new AtomicReference<>();
        Thread thread = new Thread(() -> fromOther.set(cache.reuse(query)));
        thread.start();
        thread.join();
        assertNotSame(query, fromOther.get());
    }
}
