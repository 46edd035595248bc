// Stand-in for the host's RowContexts constant holder.
package com.calbetra.context;

public final class RowContexts {
    public static final ValueScope GLOBAL = ValueScope.GLOBAL;

    private RowContexts() {
    }
}
