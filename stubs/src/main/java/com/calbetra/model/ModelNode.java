// Stand-in for the host's ModelNode, a field under the value package's names (see FieldNode).
package com.calbetra.model;

import com.calbetra.context.Scope;
import com.calbetra.outcome.Outcome;
import com.calbetra.value.ChangeContainer;

public interface ModelNode extends BasicNode {
    enum UpdateType implements ValueUpdate { USER, INTERNAL }

    Object getValue(Scope base, Scope context);

    Object getValue(ChangeContainer change);

    void updateValue(Scope base, Scope context, Object value, Outcome updates, ValueUpdate origin);

    void resetValue(Scope base, Scope context, Outcome updates, ValueUpdate origin);
}
