package com.xiaomi.onetrack.util;

import java.util.Comparator;

/**
 * Orders device ids so that their hashed list comes out the same on every read.
 */
public class ImeiComparator implements Comparator<String> {

    @Override
    public int compare(String first, String second) {
        if (first == null || second == null) {
            return first == null ? (second == null ? 0 : -1) : 1;
        }
        return first.compareTo(second);
    }
}
