// Stand-in for the host's StandardContext constant holder.
package com.calbetra.data;

import com.calbetra.context.ValueScope;

public final class StandardContext {
    public static final ValueScope GLOBAL = ValueScope.GLOBAL;

    private StandardContext() {
    }
}
