// Stand-in for the host's print sequence id: the label of a sequence in a print layout.
package com.calbetra.fk.api.print;

public interface PrintSequenceId {
    String getLabel();
}
