// Stand-in for the greenDAO fork's error (outside library, not served).
package com.xiaomi.greendao;

public class DaoException extends RuntimeException {
    public DaoException(String message) {
        super(message);
    }
}
