// Stand-in for the greenDAO fork's entity column (outside library, not served).
package com.xiaomi.greendao;

public class Property {
    /** The column's name. */
    public final String c;

    public Property(String columnName) {
        c = columnName;
    }
}
