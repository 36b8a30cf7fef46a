// Stand-in for the greenDAO fork's query access to a DAO (outside library, not served).
package com.xiaomi.greendao;

public class InternalQueryDaoAccess<T> {
    private final AbstractDao<T, ?> dao;

    public InternalQueryDaoAccess(AbstractDao<T, ?> dao) {
        this.dao = dao;
    }
}
