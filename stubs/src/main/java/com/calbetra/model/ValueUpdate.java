// Stand-in for the host's change origins: every origin enum of the host (USER or INTERNAL) implements this.
package com.calbetra.model;

public interface ValueUpdate {
    enum Origin implements ValueUpdate { USER, INTERNAL }

    /** A user change dispatches the change functions of the node; an internal one does not. */
    default boolean isUser() {
        return "USER".equals(toString());
    }
}
