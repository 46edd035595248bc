/*
 * Reacts to a boolean question becoming true by answering a set of dependent questions with false.
 * Subclasses supply two lists of node-id format patterns. onChange picks a suffix from the changed
 * node's id, formats each pattern with it and writes false through setNodeValue: always for the
 * reset list, and for the conditional list only where no value exists yet. All writes use the
 * change's table and entry context and are marked as internal changes. Failures are logged, not
 * thrown.
 */
package com.calbetra.lunp2021.model.changehandlers;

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
 * When the changed question is answered with "yes", the dependent questions are answered with "no".
 */
public abstract class AbstractEmploymentChangeHandler implements IChangeFunction {
    /**
     * Default suffix substituted into every pattern; used unless the changed node's id contains
     * endSuffix.
     */
    public static final String startSuffix = "STES1_St";
    public static final String endSuffix = "STES1_Ef";

    @Override
    public Action onChange(FieldNode changedNode, ValueChange change, Principal runAs) {
        try {
            if (change != null && change.getValue() != null) {
                ModelInstance model = changedNode.getModel();
                ValueContext context = change.getContext();
                String suffix = startSuffix;
                // Example: a changed id containing "STES1_Ef" turns a pattern "a%s" into
                // "aSTES1_Ef", and any other id turns it into "aSTES1_St".
                if (changedNode.getId().contains(endSuffix)) {
                    suffix = endSuffix;
                }
                Boolean selected = (Boolean) changedNode.getValue(change);
                // A null or false answer leaves every dependent question untouched.
                if (selected != null && selected) {
                    // answer the dependent questions with "no"
                    String[] nodeIds = getResetNodeIds();
                    for (String nodeId : nodeIds) {
                        String id = String.format(nodeId, suffix);
                        setNodeValue(model, context, id, Boolean.FALSE, runAs);
                    }
                    nodeIds = getConditionalNodeIds();
                    // Conditional nodes keep any existing answer; only a null value in the same
                    // table and entry context is overwritten with false.
                    for (String conditionalNodeId : nodeIds) {
                        String id = String.format(conditionalNodeId, suffix);
                        FieldNode node = (FieldNode) model.getNode(id);
                        Object value = node.getValue(context.getTableContext(), context.getEntryContext());
                        if (value == null) {
                            // reset if not yet answered
                            setNodeValue(model, context, id, Boolean.FALSE, runAs);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // An exception raised outside setNodeValue, for example while reading a conditional
            // node, stops the remaining updates for this change and is only logged; the handler
            // returns null either way.
            Loggers.getModelLogger()
                    .error("Error updating " + changedNode.getId(), ex);
        }
        return null;
    }

    // node ids are format patterns that take the start or end suffix
    protected abstract String[] getResetNodeIds();
    protected abstract String[] getConditionalNodeIds();

    /**
     * Looks up the node by its resolved id and writes the value in the given context as an
     * internal change. Failures are logged per node, so one failing id does not stop the other
     * updates in the reset loop.
     */
    protected void setNodeValue(ModelInstance model, ValueContext context, String nodeId, Object value, Principal runAs) {
        try {
            FieldNode node = (FieldNode) model.getNode(nodeId);
            node.updateValue(context.getTableContext(), context.getEntryContext(), value, runAs, FieldNode.ChangeSource.INTERNAL);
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
