/*
 * Writes the negated boolean answer into lotteryWinningsHasNone whenever a non-null change
 * arrives; a missing change or a null new value writes nothing.
 */
package com.calbetra.lunp2021.model.changehandlers;

import com.calbetra.context.ContextException;
import com.calbetra.context.GlobalEntryContext;
import com.calbetra.context.TableContext;
import com.calbetra.context.ValueChange;
import com.calbetra.logging.Loggers;
import com.calbetra.model.FieldNode;
import com.calbetra.model.ModelInstance;
import com.calbetra.model.NodeAccessException;
import com.calbetra.model.ValueUpdateException;
import com.calbetra.model.action.Action;
import com.calbetra.model.extension.IChangeFunction;
import com.calbetra.security.Principal;

import java.util.Map;

/**
 * Sets the "no lottery winnings" question to the inverse of the answer of this decision case question.
 */
public class LotteryWinningsWizardHasChangedChangeHandler implements IChangeFunction {
    private static final String noneNodeId = "lotteryWinningsHasNone";

    @Override
    public Action onChange(FieldNode changedNode, ValueChange change, Principal runAs) {
        if (change != null && change.getValue() != null) {
            ModelInstance model = changedNode.getModel();
            TableContext tableContext = change.getContext().getTableContext();
            Boolean selected = (Boolean) changedNode.getValue(change);
            try {
                FieldNode node = (FieldNode) model.getNode(noneNodeId);
                // Written as a user change, unlike the internal writes of the lottery winnings
                // handlers, and always in the global entry context of the change's table context,
                // regardless of the entry in which the change happened.
                node.updateValue(tableContext, GlobalEntryContext.GLOBAL, !selected, runAs, FieldNode.ChangeSource.USER);
            } catch (ContextException | NodeAccessException | ValueUpdateException ex) {
                // Only update, access and context failures are caught here, and they are logged.
                Loggers.getModelLogger()
                        .error("Error setting value for " + noneNodeId, ex);
            }
        }
        return null;
    }

    @Override
    public void setParameters(Map<String, String> parameters) {
    }

    @Override
    public boolean validateParameters(Map<String, String> parameters) {
        // No parameters are used, so every map is valid.
        return true;
    }
}
