// Stand-in for the host's ValueNode, a field under the transaction package's names (see FieldNode).
package com.calbetra.model;

public interface ValueNode extends ModelNode {
    enum ChangeSource implements ValueUpdate { USER, INTERNAL }

    enum ChangeOrigin implements ValueUpdate { USER, INTERNAL }
}
