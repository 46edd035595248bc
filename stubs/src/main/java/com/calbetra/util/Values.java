// Stand-in for the host's Values helper.
package com.calbetra.util;

public final class Values {
    private Values() {
    }

    /** True unless both are null or equal (numbers of one type compare by value). */
    public static boolean differ(Object a, Object b) {
        return !com.calbetra.common.ObjectUtil.isEqual(a, b);
    }
}
