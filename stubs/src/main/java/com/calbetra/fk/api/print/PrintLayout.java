// Stand-in for the host's print layout: the print sequences a model can print, by label.
package com.calbetra.fk.api.print;

import java.util.HashMap;
import java.util.Map;

public class PrintLayout {
    private final Map<String, PrintSequenceId> sequences = new HashMap<>();

    public void addPrintSequence(String label) {
        sequences.put(label, () -> label);
    }

    /** The sequence of that label, or null when the layout has none. */
    public PrintSequenceId getPrintSequence(String label) {
        return sequences.get(label);
    }
}
