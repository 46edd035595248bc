/*
 * When a boolean question changes to true, writes false into each node the subclass names, then
 * sets the securities lottery winnings question to the subclass's target value if the model has
 * that node. Every write uses the change's table context with the global entry context and is an
 * internal change. Each failing write is logged and the remaining writes still run.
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
 * When the changed question is answered with "yes", the given nodes are answered with "no" and the securities
 * lottery winnings question, if present, is set to the target value.
 */
public abstract class AbstractLotteryWinningsChangeHandler implements IChangeFunction {
    /**
     * Optional node: the securities update below is skipped when the lookup returns null.
     */
    private static final String securitiesWinningsNodeId = "wizardProfileSecuritiesLotteryWinnings";

    @Override
    public Action onChange(FieldNode changedNode, ValueChange change, Principal runAs) {
        if (change != null && change.getValue() != null) {
            ModelInstance model = changedNode.getModel();
            // Only the table context comes from the change; the targets are written in the global
            // entry context regardless of the entry in which the change happened.
            TableContext tableContext = change.getContext().getTableContext();
            Boolean selected = (Boolean) changedNode.getValue(change);
            if (selected) {
                // answer the given nodes with "no"
                String[] nodeIds = getNodeIds();
                // Update failures are caught per node, so one failing id does not stop the others
                // or the securities update.
                for (String nodeId : nodeIds) {
                    FieldNode node = (FieldNode) model.getNode(nodeId);
                    try {
                        node.updateValue(tableContext, GlobalEntryContext.GLOBAL, Boolean.FALSE, runAs, FieldNode.ChangeSource.INTERNAL);
                    } catch (ContextException | NodeAccessException | ValueUpdateException ex) {
                        Loggers.getModelLogger()
                                .error("Error setting value for " + nodeId, ex);
                    }
                }

                // handle depending securities question
                FieldNode node = (FieldNode) model.getNode(securitiesWinningsNodeId, true);
                try {
                    // This null check lets models without the securities question use the same
                    // handler.
                    if (node != null) {
                        node.updateValue(tableContext, GlobalEntryContext.GLOBAL, getTargetValue(), runAs, FieldNode.ChangeSource.INTERNAL);
                    }
                } catch (ContextException | NodeAccessException | ValueUpdateException ex) {
                    Loggers.getModelLogger()
                            .error("Error setting value for " + securitiesWinningsNodeId, ex);
                }
            }
        }
        return null;
    }

    protected abstract String[] getNodeIds();
    /**
     * Value written into the securities question after the listed nodes have been set to false.
     */
    protected abstract boolean getTargetValue();

    @Override
    public void setParameters(Map<String, String> parameters) {
    }

    @Override
    public boolean validateParameters(Map<String, String> parameters) {
        return true;
    }
}
