// Stand-in for the host's node core: the id, model and parent table that fields and tables share.
package com.calbetra.model;

import com.calbetra.context.Scope;
import com.calbetra.context.ValueScope;
import com.calbetra.model.jaxb.AbstractBasicTableNode;

public abstract class AbstractNode implements Node {
    private final String id;
    private final ModelInstance model;
    private final AbstractBasicTableNode parent;

    protected AbstractNode(String id, ModelInstance model, AbstractBasicTableNode parent) {
        this.id = id;
        this.model = model;
        this.parent = parent;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public ModelInstance getModel() {
        return model;
    }

    @Override
    public AbstractBasicTableNode getParent() {
        return parent;
    }

    /** The row of this node's table at (base, context), or null where the context lies outside the table. */
    protected ValueScope parentRow(Scope base, Scope context) {
        return ValueScope.resolve(base, context).rowOf(getParentId());
    }

    @Override
    public String toString() {
        return id;
    }
}
