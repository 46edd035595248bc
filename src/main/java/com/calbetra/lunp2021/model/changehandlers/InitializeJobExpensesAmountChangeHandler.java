/*
 * Presets the job expense amount when the expense type changes to the default type. A new value
 * equal to "bicycle" writes 700 into jobExpensesDetailAmount in the change's table and entry
 * context as a user change; any other value leaves the amount as it is.
 */
package com.calbetra.lunp2021.model.changehandlers;

import com.calbetra.context.ContextException;
import com.calbetra.context.EntryContext;
import com.calbetra.context.TableContext;
import com.calbetra.context.ValueChange;
import com.calbetra.context.ValueContext;
import com.calbetra.logging.Loggers;
import com.calbetra.model.FieldNode;
import com.calbetra.model.ModelInstance;
import com.calbetra.model.NodeAccessException;
import com.calbetra.model.ValueUpdateException;
import com.calbetra.model.action.Action;
import com.calbetra.model.extension.AbstractChangeFunction;
import com.calbetra.security.Principal;

import java.util.Map;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

public class InitializeJobExpensesAmountChangeHandler extends AbstractChangeFunction {
    private static final String jobExpensesNodeId = "jobExpensesDetailAmount";
    /**
     * The key is the expense type that triggers the preset and the value is the amount written,
     * held as a Long.
     */
    private static final Pair<String, Object> defaultExpense = new ImmutablePair<>("bicycle", 700L);

    @Override
    public boolean validateParameters(Map<String, String> parameters) {
        return true;
    }

    @Override
    public Action onChange(FieldNode changedNode, ValueChange change, Principal runAs) {
        String expenseType = defaultExpense.getKey();
        // Calling equals on the constant key means a null new value just fails the comparison;
        // only an exact, case-sensitive match triggers the preset.
        if (expenseType.equals(change.getValue())) {
            ModelInstance model = changedNode.getModel();
            ValueContext context = change.getContext();
            TableContext tableContext = context.getTableContext();
            EntryContext entryContext = context.getEntryContext();
            FieldNode field = (FieldNode) model.getNode(jobExpensesNodeId);
            try {
                // Overwrites any amount already entered; update failures are logged.
                field.updateValue(tableContext, entryContext, defaultExpense.getValue(), runAs, FieldNode.ChangeSource.USER);
            } catch (ContextException | NodeAccessException | ValueUpdateException ex) {
                Loggers.getChangeFunctionLogger().error("Error setting value for node: jobExpensesDetailAmount", ex);
            }
        }
        return null;
    }
}
