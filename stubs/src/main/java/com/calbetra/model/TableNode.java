// Stand-in for the host's table node (see jaxb.AbstractBasicTableNode); ListNode and EntryNode are the same node.
package com.calbetra.model;

import com.calbetra.context.Scope;
import com.calbetra.context.ValueScope;
import com.calbetra.outcome.Outcome;
import com.calbetra.security.Principal;

import java.util.List;

public interface TableNode extends BasicNode {
    int size(Scope base, Scope parent);

    /** The rows of this table under the parent row (a value base's global row for a top-level table). */
    <T> List<T> getEntryContexts(Scope base, Scope parent);

    /** The row at the index, or null past the end. */
    ValueScope getEntryContext(Scope base, Scope parent, int index);

    ValueScope appendRow(Scope base, Scope parent, Outcome updates);

    ValueScope insertRow(Scope base, Scope parent, int index, Outcome updates);

    boolean deleteRow(Scope base, Scope parent, int index, Outcome updates);

    boolean deleteRow(Scope base, Scope parent, Scope row, Outcome updates);

    void clearAll(Scope base, Scope parent, Outcome updates);

    void clearAll(Scope base, Scope parent, Principal runAs);
}
