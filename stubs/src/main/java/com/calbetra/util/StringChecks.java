// Stand-in for the host's StringChecks.
package com.calbetra.util;

public final class StringChecks {
    private StringChecks() {
    }

    /** A valor number is 1 to 12 digits. */
    public static boolean isValorNumber(String text) {
        return text != null && text.matches("\\d{1,12}");
    }
}
