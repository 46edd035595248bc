// Stand-in for the host's collection helper; util.Lists is the same helper under another name.
package com.calbetra.utils;

import java.util.Collection;

public class CollectionUtils {
    protected CollectionUtils() {
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
