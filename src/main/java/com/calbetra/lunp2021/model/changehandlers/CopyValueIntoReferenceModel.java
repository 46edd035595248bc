/*
 * Copies the changed field's value into another field of the same model, named by the
 * referenceModelId parameter, in the same table and entry context as the change.
 */
package com.calbetra.lunp2021.model.changehandlers;

import com.calbetra.context.EntryContext;
import com.calbetra.context.TableContext;
import com.calbetra.context.ValueChange;
import com.calbetra.context.ValueContext;
import com.calbetra.logging.Loggers;
import com.calbetra.model.FieldNode;
import com.calbetra.model.action.Action;
import com.calbetra.model.extension.IChangeFunction;
import com.calbetra.security.Principal;

import java.util.Map;

public class CopyValueIntoReferenceModel implements IChangeFunction {

    private static final String referenceModelIdKey = "referenceModelId";
    /**
     * Replaced by setParameters; it becomes null when the map has no referenceModelId key.
     */
    private String referenceModelId = "";

    @Override
    public void setParameters(Map<String, String> parameters) {
        this.referenceModelId = parameters.get(referenceModelIdKey);
    }

    @Override
    public boolean validateParameters(Map<String, String> parameters) {
        // Only the count is checked: any map with exactly one entry is accepted, whatever its key.
        if (parameters.size() != 1) {
            Loggers.getLogger().error("This function need one parameter");
            return false;
        }
        return true;
    }

    @Override
    public Action onChange(FieldNode changedNode, ValueChange change, Principal runAs) {
        // A missing change or a null new value copies nothing, so clearing the source never clears
        // the target.
        if (change == null || change.getValue() == null) {
            return null;
        }

        FieldNode field = (FieldNode) changedNode.getModel().getNode(referenceModelId);
        ValueContext context = change.getContext();
        TableContext tableContext = context.getTableContext();
        EntryContext entryContext = context.getEntryContext();
        try {
            // The value is read again from the source node in the change's context instead of
            // taken from the change, and written as an internal change; failures are logged.
            field.updateValue(tableContext, entryContext, changedNode.getValue(tableContext, entryContext), runAs, FieldNode.ChangeSource.INTERNAL);
        } catch (Exception ex) {
            Loggers.getLogger().error("Error setting value for " + field, ex);
        }

        return null;
    }
}
