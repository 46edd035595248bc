// Stand-in for the host's standard print sequences.
package com.calbetra.fk.api.print;

public enum StandardPrintSequence implements PrintSequenceId {
    MAIN("main");

    private final String label;

    StandardPrintSequence(String label) {
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }
}
