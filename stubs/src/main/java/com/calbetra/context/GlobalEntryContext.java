// Stand-in for the host's GlobalEntryContext constant holder.
package com.calbetra.context;

public final class GlobalEntryContext {
    public static final ValueScope GLOBAL = ValueScope.GLOBAL;

    private GlobalEntryContext() {
    }
}
