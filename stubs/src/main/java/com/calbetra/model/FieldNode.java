// Stand-in for the host's field node: reads and writes one field's value in a value base and dispatches user changes.
package com.calbetra.model;

import com.calbetra.changes.UpdateList;
import com.calbetra.context.Scope;
import com.calbetra.context.ValueScope;
import com.calbetra.expression.IModelReference;
import com.calbetra.model.jaxb.AbstractBasicTableNode;
import com.calbetra.outcome.Outcome;
import com.calbetra.security.Principal;
import com.calbetra.value.ChangeContainer;

public class FieldNode extends AbstractNode implements ValueNode, IModelReference {
    public enum ChangeSource implements ValueUpdate { USER, INTERNAL }

    private boolean enabled = true;

    FieldNode(String id, ModelInstance model, AbstractBasicTableNode parent) {
        super(id, model, parent);
    }

    /** The row of this field's table at (base, context), or null where the context lies outside the table. */
    ValueScope rowAt(Scope base, Scope context) {
        return parentRow(base, context);
    }

    @Override
    public Object getValue(Scope base, Scope context) {
        ValueScope row = rowAt(base, context);
        return row == null ? null : row.get(getId());
    }

    @Override
    public Object getValue(ChangeContainer change) {
        return getValue(change.getLocation(), change.getLocation());
    }

    @Override
    public void updateValue(Scope base, Scope context, Object value, Outcome updates, ValueUpdate origin) {
        ValueScope row = rowAt(base, context);
        if (row == null) {
            throw new NoSuchContextException(getId() + " has no row at " + context);
        }
        Object old = row.get(getId());
        row.put(getId(), value);
        if (origin.isUser() && !java.util.Objects.equals(old, value)) {
            getModel().dispatch(this, row, value, UpdateList.of(updates));
        }
    }

    public void updateValue(Scope base, Scope context, Object value, Principal runAs, ValueUpdate origin) {
        updateValue(base, context, value, new UpdateList(runAs), origin);
    }

    @Override
    public void resetValue(Scope base, Scope context, Outcome updates, ValueUpdate origin) {
        updateValue(base, context, null, updates, origin);
    }

    public void resetValue(Scope base, Scope context, Principal runAs, ValueUpdate origin) {
        updateValue(base, context, null, runAs, origin);
    }

    public boolean isEnabled(Scope base, Scope context) {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean hasContent(Scope base, Scope context) {
        return getValue(base, context) != null;
    }
}
