/*
 * Answers each question a subclass lists with false once the changed boolean question becomes
 * true, but only where that question is enabled in the change's table and entry context. onChange
 * reads the new answer and passes every write to setNodeValueIfEnabled, which checks enablement
 * first and logs its own failures.
 */
package com.calbetra.lunp2021.model.changehandlers;

import com.calbetra.context.EntryContext;
import com.calbetra.context.TableContext;
import com.calbetra.context.ValueChange;
import com.calbetra.context.ValueContext;
import com.calbetra.logging.Loggers;
import com.calbetra.model.FieldNode;
import com.calbetra.model.ModelInstance;
import com.calbetra.model.action.Action;
import com.calbetra.model.extension.IChangeFunction;
import com.calbetra.security.Principal;

import java.util.Map;

/**
 * When the changed question is answered with "yes", the given questions are answered with "no" where they are
 * enabled.
 */
public abstract class AbstractQuestionaireLimitedTaxLiabilityChangeHandler implements IChangeFunction {

    @Override
    public Action onChange(FieldNode changedNode, ValueChange change, Principal runAs) {
        try {
            if (change != null && change.getValue() != null) {
                ModelInstance model = changedNode.getModel();
                ValueContext context = change.getContext();
                Boolean selected = (Boolean) changedNode.getValue(change);

                // Boolean.TRUE.equals treats null and false alike, so neither triggers a write.
                if (Boolean.TRUE.equals(selected)) {
                    String[] nodeIds = getNodeIds();
                    for (String nodeId : nodeIds) {
                        setNodeValueIfEnabled(model, context, nodeId, Boolean.FALSE, runAs);
                    }
                }
            }
        } catch (Exception ex) {
            // Reached only by failures outside setNodeValueIfEnabled, such as a value that is not
            // a Boolean; the handler returns null in both paths.
            Loggers.getModelLogger()
                    .error("Error updating " + changedNode.getId(), ex);
        }
        return null;
    }

    protected abstract String[] getNodeIds();

    /**
     * Disabled questions keep their current value, and the check and the update use the same
     * contexts. Exceptions, including a failed lookup or cast, are logged per node, so the loop in
     * onChange goes on with the next id.
     */
    protected void setNodeValueIfEnabled(ModelInstance model, ValueContext context, String nodeId, Object value, Principal runAs) {
        try {
            FieldNode node = (FieldNode) model.getNode(nodeId);
            TableContext tableContext = context.getTableContext();
            EntryContext entryContext = context.getEntryContext();
            if (node.isEnabled(tableContext, entryContext)) {
                node.updateValue(tableContext, entryContext, value, runAs, FieldNode.ChangeSource.INTERNAL);
            }
        } catch (Exception ex) {
            Loggers.getModelLogger().error("Error setting value for " + nodeId, ex);
        }
    }

    @Override
    public void setParameters(Map<String, String> parameters) {
    }

    @Override
    public boolean validateParameters(Map<String, String> parameters) {
        return true;
    }
}
