// Stand-in for the host's table node: keeps its rows under the parent row of a value base.
package com.calbetra.model.jaxb;

import com.calbetra.changes.UpdateList;
import com.calbetra.context.Scope;
import com.calbetra.context.ValueScope;
import com.calbetra.model.AbstractNode;
import com.calbetra.model.EntryNode;
import com.calbetra.model.ListNode;
import com.calbetra.model.ModelInstance;
import com.calbetra.model.TableException;
import com.calbetra.outcome.Outcome;
import com.calbetra.security.Principal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AbstractBasicTableNode extends AbstractNode implements ListNode, EntryNode {
    public AbstractBasicTableNode(String id, ModelInstance model, AbstractBasicTableNode parent) {
        super(id, model, parent);
    }

    /** The live row list, or null where the parent context lies outside the parent table. */
    private List<ValueScope> rows(Scope base, Scope parentContext) {
        ValueScope owner = parentRow(base, parentContext);
        return owner == null ? null : owner.rows(getId());
    }

    /** The row that holds this table's rows; a TableException where the context lies outside the parent table. */
    private ValueScope owner(Scope base, Scope parentContext) {
        ValueScope owner = parentRow(base, parentContext);
        if (owner == null) {
            throw new TableException("table " + getId() + " has no parent row at " + parentContext);
        }
        return owner;
    }

    @Override
    public int size(Scope base, Scope parentContext) {
        List<ValueScope> rows = rows(base, parentContext);
        return rows == null ? 0 : rows.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> List<T> getEntryContexts(Scope base, Scope parentContext) {
        List<ValueScope> rows = rows(base, parentContext);
        return rows == null ? Collections.emptyList() : (List<T>) new ArrayList<>(rows);
    }

    @Override
    public ValueScope getEntryContext(Scope base, Scope parentContext, int index) {
        List<ValueScope> rows = rows(base, parentContext);
        return rows == null || index < 0 || index >= rows.size() ? null : rows.get(index);
    }

    @Override
    public ValueScope appendRow(Scope base, Scope parentContext, Outcome updates) {
        return insertRow(base, parentContext, size(base, parentContext), updates);
    }

    @Override
    public ValueScope insertRow(Scope base, Scope parentContext, int index, Outcome updates) {
        ValueScope owner = owner(base, parentContext);
        ValueScope row = owner.newRow(getId());
        owner.rows(getId()).add(index, row);
        return row;
    }

    @Override
    public boolean deleteRow(Scope base, Scope parentContext, int index, Outcome updates) {
        List<ValueScope> rows = owner(base, parentContext).rows(getId());
        if (index < 0 || index >= rows.size()) {
            return false;
        }
        rows.remove(index);
        return true;
    }

    @Override
    public boolean deleteRow(Scope base, Scope parentContext, Scope row, Outcome updates) {
        ValueScope target = ((ValueScope) row).rowOf(getId());
        int index = target == null ? -1 : target.getParentRow().rows(getId()).indexOf(target);
        return index >= 0 && deleteRow(base, target.getParentRow(), index, updates);
    }

    @Override
    public void clearAll(Scope base, Scope parentContext, Outcome updates) {
        for (int i = size(base, parentContext) - 1; i >= 0; i--) {
            deleteRow(base, parentContext, i, updates);
        }
    }

    @Override
    public void clearAll(Scope base, Scope parentContext, Principal runAs) {
        clearAll(base, parentContext, new UpdateList(runAs));
    }

    /** True when a row holds a value. */
    @Override
    public boolean hasContent(Scope base, Scope parentContext) {
        List<ValueScope> rows = rows(base, parentContext);
        return rows != null && rows.stream().anyMatch(r -> !r.isEmpty());
    }
}
