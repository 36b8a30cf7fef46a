// Stand-in for the greenDAO fork's DAO base (outside library, not served; org.greenrobot:greendao names its members otherwise).
package com.xiaomi.greendao;

/** A DAO of entities T with keys K. */
public abstract class AbstractDao<T, K> {
    /** The entity's columns. */
    public abstract Property[] getProperties();
}
