// Stand-in for the host's ToStringFormatter (see debug.CallDescriber).
package com.calbetra.format;

public final class ToStringFormatter {
    private ToStringFormatter() {
    }

    public static String format(Object self, Object[] namesAndValues) {
        return com.calbetra.debug.CallDescriber.describe(self, namesAndValues);
    }
}
