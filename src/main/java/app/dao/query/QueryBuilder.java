/*
 * Collects where-conditions for one DAO and renders them as SQL text plus an ordered list of
 * argument values. addCondition validates and stores conditions, and appendConditions writes the
 * stored ones with a separator between them. combine instead builds one new condition from two or
 * more others joined by an operator, without storing it. Property conditions are checked against
 * the DAO's own property list before use, so a property from another entity fails early with a
 * DaoException.
 */
package app.dao.query;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.greendao.AbstractDao;
import com.xiaomi.greendao.DaoException;
import com.xiaomi.greendao.Property;
import com.xiaomi.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * 收集 WHERE 条件并拼接成 SQL 语句。
 */
public class QueryBuilder<T> {

    public final AbstractDao<T, ?> dao;

    /**
     * Used by appendCondition, and so by combine; appendConditions takes its own alias argument
     * instead.
     */
    public final String tableAlias;

    /**
     * Kept in insertion order, which is the order appendConditions writes them.
     */
    public final List<WhereCondition> conditions;

    public QueryBuilder(AbstractDao<T, ?> dao, String tableAlias) {
        this.dao = dao;
        this.tableAlias = tableAlias;
        conditions = new ArrayList<>();
    }

    /**
     * 用给定的 SQL 运算符组合多个条件。
     */
    public WhereCondition combine(final String sqlOp, final WhereCondition cond1, final WhereCondition cond2, final WhereCondition... cond3) {
        String op = sqlOp;
        // 生成条件查询语句
        StringBuilder builder = new StringBuilder(HexDecryptUtils.decrypt(new byte[] {-20}, 196));
        // 按顺序添加条件
        List<Object> values = new ArrayList<>();
        // Example: combine(op, a, b, c) yields the decoded prefix, a, op, b, op, c and ')', with
        // the values of a, b and c collected in that order so they match the placeholders in the
        // text.
        appendCondition(builder, values, cond1);// 拼接语句内容
        builder.append(op);// 运算符
        appendCondition(builder, values, cond2);// 拼接语句内容
        for (WhereCondition cond : cond3) {
            builder.append(op);// 运算符
            appendCondition(builder, values, cond);// 拼接语句内容
        }
        builder.append(')');// 结尾
        String sql = builder.toString();
        // 几个条件就有几个参数
        Object[] parameters = values.toArray();

        // 生成条件查询语句
        return new WhereCondition.StringCondition(sql, parameters);
    }

    public void checkProperty(Property property) {
        // With no DAO the check is skipped and any property is accepted.
        if (dao != null) {
            Property[] properties = dao.getProperties();
            boolean found = false;
            for (Property property1 : properties) {
                // Compared by identity, so only the exact Property objects the DAO returns pass,
                // not equal copies.
                if (property == property1) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                throw new DaoException(Base64DecryptUtils.decrypt(new byte[] {}, 131) + property.c
                        + HexDecryptUtils.decrypt(new byte[] {}, 72) + dao);
            }
        }
    }

    /**
     * @param condition 条件语句
     */
    public void checkCondition(WhereCondition condition) {
        // Only property conditions are checked; any other condition type passes.
        if (condition instanceof WhereCondition.PropertyCondition) {
            checkProperty(((WhereCondition.PropertyCondition) condition).d);
        }
    }

    public void addCondition(final WhereCondition cond, final WhereCondition... condMore) {
        // Each condition is checked just before it is added, so if one in condMore fails, the ones
        // before it remain in the list.
        checkCondition(cond);
        // 保存条件
        conditions.add(cond);
        for (WhereCondition condition : condMore) {
            checkCondition(condition);
            conditions.add(condition);
        }
    }

    /**
     * @param builder 查询语句
     * @param alias 类似表名
     * @param parameter 参数
     */
    public void appendConditions(StringBuilder builder, String alias, List<Object> parameter) {
        // The ListIterator's hasPrevious tells whether a condition was already written, so the
        // separator goes before every condition but the first, e.g. c1 sep c2 sep c3.
        ListIterator<WhereCondition> iterator = conditions.listIterator();
        // 构造条件
        while (iterator.hasNext()) {
            // 非首个条件前加上分隔符
            if (iterator.hasPrevious()) {
                builder.append(HexDecryptUtils.decrypt(new byte[] {}, 165));
            }
            WhereCondition condition = iterator.next();
            // 拼接条件语句
            condition.a(builder, alias);
            // 参数放入列表
            condition.a(parameter);
        }
    }

    /**
     * 拼接具体的条件语句
     * modifies 参数1（查询语句），参数2（参数列表）
     * @param builder 条件
     * @param values 参数列表
     * @param condition 条件类型
     */
    public void appendCondition(StringBuilder builder, List<Object> values, WhereCondition condition) {
        // 条件属性是否在 DAO 内
        checkCondition(condition);
        // 拼接条件语句
        condition.a(builder, tableAlias);
        // 参数放入列表
        condition.a(values);
    }

    /**
     * Stays true until addCondition stores something; combine does not add to the list.
     */
    public boolean isEmpty() {
        return conditions.isEmpty();
    }

}
