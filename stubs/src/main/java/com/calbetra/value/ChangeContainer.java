// Stand-in for the host's ChangeContainer (see context.ValueChange).
package com.calbetra.value;

public interface ChangeContainer {
    ValueLocation getLocation();

    Object getNewValue();
}
