// Stand-in for the host's security as a search result shows it.
package com.calbetra.securities;

import java.util.Locale;

public interface Security {
    Object getValue(String name);

    default Object getAttribute(String name) {
        return getValue(name);
    }

    /** The valor number, the id a search result is selected by. */
    default String getId() {
        Object valor = getValue("VALORNUMBER");
        return valor == null ? null : valor.toString();
    }

    default String getName(Locale locale) {
        return (String) getValue("INSTRUMENT_IDENTIFIER");
    }
}
