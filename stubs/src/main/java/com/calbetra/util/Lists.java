// Stand-in for the host's Lists helper (see utils.CollectionUtils).
package com.calbetra.util;

public final class Lists extends com.calbetra.utils.CollectionUtils {
    private Lists() {
    }
}
