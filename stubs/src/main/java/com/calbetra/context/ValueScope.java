// Stand-in for the host's value store: one row of values (the root row is a whole value base), under all the host's base and context names.
package com.calbetra.context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ValueScope implements Base, TableContext, EntryContext, FieldContext, RowContext, Context, ValueContext,
        ModelRequest, com.calbetra.value.ValueBase, com.calbetra.value.Context, com.calbetra.value.ValueLocation,
        com.calbetra.data.ValueBase, com.calbetra.data.Context, com.calbetra.data.BaseContext, com.calbetra.data.ModelBase,
        com.calbetra.calc.CalculationBase, com.calbetra.calc.CalculationContext,
        com.calbetra.transaction.Transaction, com.calbetra.transaction.ModelContext,
        com.calbetra.query.QueryNode, com.calbetra.query.QueryContext {

    /** The global row of whichever value base it is used with. */
    public static final ValueScope GLOBAL = new ValueScope(null, null);

    private final String table;
    private final ValueScope parent;
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, List<ValueScope>> tables = new LinkedHashMap<>();

    /** A new, empty value base. */
    public ValueScope() {
        this(null, null);
    }

    ValueScope(String table, ValueScope parent) {
        this.table = table;
        this.parent = parent;
    }

    /** The row that a (base, context) pair names: the context's row, or the base's global row. */
    public static ValueScope resolve(Scope base, Scope context) {
        ValueScope row = (ValueScope) context;
        if (row != null && row != GLOBAL && row.table != null) {
            return row;
        }
        ValueScope root = ((ValueScope) base).root();
        if (root == GLOBAL) {
            throw new com.calbetra.model.NoSuchContextException("no value base given");
        }
        return root;
    }

    public ValueScope root() {
        return parent == null ? this : parent.root();
    }

    /** The table this row belongs to; null for a value base's global row. */
    public String getTable() {
        return table;
    }

    public ValueScope getParentRow() {
        return parent;
    }

    /** This row or the ancestor that is a row of the given table (null: the global row). */
    public ValueScope rowOf(String tableId) {
        for (ValueScope row = this; row != null; row = row.parent) {
            if (tableId == null ? row.table == null : tableId.equals(row.table)) {
                return row;
            }
        }
        return null;
    }

    public Object get(String id) {
        return values.get(id);
    }

    public void put(String id, Object value) {
        values.put(id, value);
    }

    public List<ValueScope> rows(String tableId) {
        return tables.computeIfAbsent(tableId, k -> new ArrayList<>());
    }

    public ValueScope newRow(String tableId) {
        return new ValueScope(tableId, this);
    }

    /** True when no value and no nested row is set. */
    public boolean isEmpty() {
        return values.values().stream().allMatch(v -> v == null)
                && tables.values().stream().allMatch(List::isEmpty);
    }

    @Override
    public TableContext getTableContext() {
        return root();
    }

    @Override
    public EntryContext getEntryContext() {
        return this;
    }

    @Override
    public ValueScope getValueBase() {
        return root();
    }

    @Override
    public ValueScope getContext() {
        return this;
    }

    @Override
    public String toString() {
        return table == null ? "global" : table + "[" + parent.rows(table).indexOf(this) + "] of " + parent;
    }
}
