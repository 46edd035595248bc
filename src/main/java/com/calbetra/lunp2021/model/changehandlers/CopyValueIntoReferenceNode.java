/*
 * Copies a changed value into a field inside a table, choosing the table entry by a key match.
 * Three parameters name the source key field, the key field of the target table and the field to
 * write. onChange reads the source key in the change's context, walks the entries of the table
 * that holds the target key field, and writes the new value into the first entry whose key equals
 * it. Writes are internal changes and any failure is logged.
 */
package com.calbetra.lunp2021.model.changehandlers;

import com.calbetra.context.EntryContext;
import com.calbetra.context.GlobalEntryContext;
import com.calbetra.context.TableContext;
import com.calbetra.context.ValueChange;
import com.calbetra.context.ValueContext;
import com.calbetra.logging.Loggers;
import com.calbetra.model.FieldNode;
import com.calbetra.model.ModelInstance;
import com.calbetra.model.action.Action;
import com.calbetra.model.extension.IChangeFunction;
import com.calbetra.model.jaxb.AbstractBasicTableNode;
import com.calbetra.security.Principal;

import java.util.Map;

/**
 * Copies the changed value into a referenceNode.
 * The copy operation occurs for the first value that is found in uniqueKeyTargetId
 * whose value equals the current uniqueKeySourceValue
 *
 */
public class CopyValueIntoReferenceNode implements IChangeFunction {

    private static final String uniqueKeySourceIdKey = "uniqueKeySourceId";
    private static final String uniqueKeyTargetIdKey = "uniqueKeyTargetId";
    private static final String referenceModelIdKey = "referenceModelId";
    /**
     * All three ids are replaced by setParameters; an absent key leaves the field null.
     */
    private String uniqueKeySourceId = "";
    private String uniqueKeyTargetId = "";
    private String referenceModelId = "";

    @Override
    public void setParameters(Map<String, String> parameters) {
        this.uniqueKeySourceId = parameters.get(uniqueKeySourceIdKey);
        this.uniqueKeyTargetId = parameters.get(uniqueKeyTargetIdKey);
        this.referenceModelId = parameters.get(referenceModelIdKey);
    }

    @Override
    public boolean validateParameters(Map<String, String> parameters) {
        // Checks only that exactly three entries are present, not which keys they have.
        if (parameters.size() != 3) {
            Loggers.getLogger().error("This function need three parameters.");
            return false;
        }
        return true;
    }

    @Override
    public Action onChange(FieldNode changedNode, ValueChange change, Principal runAs) {
        if (change != null) {
            // Unlike CopyValueIntoReferenceModel, a null new value is not filtered out and is
            // passed on to the target as well.
            Object valueToCopy = change.getValue();
            ModelInstance model = changedNode.getModel();
            ValueContext context = change.getContext();
            TableContext tableContext = context.getTableContext();
            FieldNode uniqueKeySourceField = (FieldNode) model.getNode(uniqueKeySourceId);
            FieldNode field = (FieldNode) model.getNode(referenceModelId);
            try {
                Object uniqueKeySourceValue = uniqueKeySourceField.getValue(tableContext, context.getEntryContext());
                FieldNode uniqueKeyTargetField = (FieldNode) model.getNode(uniqueKeyTargetId);
                // The target key field's parent is cast to a table node, and its entry contexts
                // are listed for the change's table context under the global entry context.
                for (Object entryObject : ((AbstractBasicTableNode) uniqueKeyTargetField.getParent())
                        .getEntryContexts(tableContext, GlobalEntryContext.GLOBAL)) {
                    EntryContext entry = (EntryContext) entryObject;
                    // The comparison uses the source key's equals, so the key values must be of
                    // matching types. Example: source key "A" and entries keyed "B", "A", "A"
                    // write only into the second entry.
                    if (uniqueKeySourceValue.equals(uniqueKeyTargetField.getValue(tableContext, entry))) {
                        //copy into the entry context of the target uniquKeyTargetId
                        field.updateValue(tableContext, entry, valueToCopy, runAs, FieldNode.ChangeSource.INTERNAL);
                        break;
                    }
                }
            } catch (Exception ex) {
                // Any exception in a lookup, cast or update ends the copy and is only logged.
                Loggers.getLogger().error("failed setting value for " + field, ex);
            }
        }
        return null;
    }
}
