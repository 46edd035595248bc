// Stand-in for the host's ValueFormatter: dates as dd.MM.yyyy, numbers in the locale, else the default text.
package com.calbetra.util;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ValueFormatter {
    private ValueFormatter() {
    }

    public static String format(Object value, Locale locale, String defaultText) {
        if (value instanceof Date) {
            return new SimpleDateFormat("dd.MM.yyyy", locale).format((Date) value);
        }
        if (value instanceof Number) {
            return NumberFormat.getInstance(locale).format(value);
        }
        return defaultText;
    }
}
