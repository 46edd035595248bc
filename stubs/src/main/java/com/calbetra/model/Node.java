// Stand-in for the host's model node.
package com.calbetra.model;

public interface Node {
    String getId();

    ModelInstance getModel();

    /** The table that holds this node, or null for a global node. */
    Node getParent();

    /** The id of the table that holds this node, or null for a global node. */
    default String getParentId() {
        return getParent() == null ? null : getParent().getId();
    }
}
