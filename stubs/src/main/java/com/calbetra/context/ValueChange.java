// Stand-in for the host's change event: the node, where it changed and the new value.
package com.calbetra.context;

import com.calbetra.value.ChangeContainer;

public class ValueChange implements ChangeContainer {
    private final ValueScope location;
    private final Object value;

    public ValueChange(ValueScope location, Object value) {
        this.location = location;
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public ValueContext getContext() {
        return location;
    }

    @Override
    public ValueScope getLocation() {
        return location;
    }

    @Override
    public Object getNewValue() {
        return value;
    }
}
