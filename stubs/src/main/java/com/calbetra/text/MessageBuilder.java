// Stand-in for the host's MessageBuilder call describer (see debug.CallDescriber).
package com.calbetra.text;

public class MessageBuilder extends com.calbetra.debug.CallDescriber {
    private MessageBuilder() {
    }

    public static String build(Object self, Object... namesAndValues) {
        return describe(self, namesAndValues);
    }
}
