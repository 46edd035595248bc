// Stand-in for the host's reference to a model field that a function writes (see model.FieldNode).
package com.calbetra.expression;

import com.calbetra.context.Scope;
import com.calbetra.model.ValueUpdate;
import com.calbetra.outcome.Outcome;

public interface IModelReference {
    void updateValue(Scope base, Scope context, Object value, Outcome updates, ValueUpdate origin);
}
