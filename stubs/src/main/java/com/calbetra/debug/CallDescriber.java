// Stand-in for the host's call describer: renders an object and named values for log messages; the other describer names extend it.
package com.calbetra.debug;

public class CallDescriber {
    protected CallDescriber() {
    }

    public static String describe(Object self, Object... namesAndValues) {
        StringBuilder text = new StringBuilder(self == null ? "null" : self.getClass().getName());
        text.append('(');
        for (int i = 0; namesAndValues != null && i < namesAndValues.length; i++) {
            text.append(i == 0 ? "" : i % 2 == 0 ? ", " : "=").append(namesAndValues[i]);
        }
        return text.append(')').toString();
    }
}
