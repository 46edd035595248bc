// Stand-in for the host's ValueContext: the value base and row of a change.
package com.calbetra.context;

public interface ValueContext extends Scope {
    TableContext getTableContext();

    EntryContext getEntryContext();
}
