// Stand-in for the host's Texts helper.
package com.calbetra.util;

public final class Texts {
    private Texts() {
    }

    public static String asString(Object value) {
        return value == null ? null : value.toString();
    }
}
