// Stand-in for the host's ValueLocation: the value base and row where a change happened.
package com.calbetra.value;

public interface ValueLocation extends com.calbetra.context.Scope {
    ValueBase getValueBase();

    Context getContext();
}
