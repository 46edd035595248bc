package com.calbetra.lunp2021.model.changehandlers;

import com.calbetra.context.ContextException;
import com.calbetra.context.EntryContext;
import com.calbetra.context.TableContext;
import com.calbetra.context.ValueChange;
import com.calbetra.context.ValueContext;
import com.calbetra.core.ModelDefinition;
import com.calbetra.logging.Loggers;
import com.calbetra.model.BasicNode;
import com.calbetra.model.FieldNode;
import com.calbetra.model.ModelInstance;
import com.calbetra.model.Node;
import com.calbetra.model.NodeAccessException;
import com.calbetra.model.TableNode;
import com.calbetra.model.ValueUpdateException;
import com.calbetra.model.action.Action;
import com.calbetra.model.clearconfig.jaxb.ClearConfig;
import com.calbetra.model.clearconfig.jaxb.ClearGroup;
import com.calbetra.model.clearconfig.jaxb.ClearNode;
import com.calbetra.model.extension.AbstractChangeFunction;
import com.calbetra.security.Principal;

import java.util.List;
import java.util.Map;

/**
 * If the decision case question is answered with anything but "yes" and the nodes of its clear group have content,
 * the clear group and the question are stored for clean-up and an action deactivating the wizard question is
 * returned. If it is answered with "yes", nothing happens.
 */
public class ConfirmWizardQuestionChangeFunction extends AbstractChangeFunction
{
    private static final String clearGroupNodeId = "wizardProfileClearGroupToDelete";
    private static final String resetNodeId = "wizardProfileToReset";
    private static final String deactivateActionId = "deactivateWizardQuestion";

    public static final String PARAM_GROUP_ID = "groupId";
    private String groupId;

    @Override
    public Action onChange(FieldNode changedNode, ValueChange change, Principal runAs) {
        // Anything but TRUE, including null or a cleared answer, falls through to the content
        // check.
        Object value = changedNode.getValue(change);
        if (Boolean.TRUE.equals(value)) {
            // question was answered with "yes" -> nothing to do
            return null;
        }

        // Assumes change is non-null; a null change would throw here, since only TRUE
        // returns early.
        ValueContext context = change.getContext();
        TableContext tableContext = context.getTableContext();
        EntryContext entryContext = context.getEntryContext();

        // check whether there is something left in the questions
        ModelInstance model = changedNode.getModel();
        // If the group is empty there is nothing to lose, so the answer is taken without
        // confirmation.
        if (groupHasContent(groupId, model, tableContext, entryContext, runAs)) {
            // Both helper values are read back by DeleteWizardQuestionChangeFunction when the
            // alert is answered, so the node ids must match there.
            try {
                // 1. store the clear group to be deleted
                model.updateValue(tableContext, entryContext, clearGroupNodeId, groupId, runAs, FieldNode.ChangeSource.USER);
                // 2. store the question to be reset
                model.updateValue(tableContext, entryContext, resetNodeId, changedNode.getId(), runAs, FieldNode.ChangeSource.USER);
                // 3. return the action that deactivates the wizard question
                return new Action(deactivateActionId);
            } catch (ValueUpdateException | NodeAccessException | ContextException ex) {
                // If either store fails, no action is returned and the question is not
                // deactivated.
                Loggers.getChangeFunctionLogger()
                        .error(this.getClass().getName()
                                + ".invoke: Couldn't store clearGroup to be deleted in node '"
                                + clearGroupNodeId
                                + "'",
                                ex);
            }
        }
        return null;
    }

    @Override
    public boolean validateParameters(Map<String, String> parameters)
    {
        // groupId is required; without it the clear group lookup would have no key.
        return checkRequiredParameters(parameters, new String[]{PARAM_GROUP_ID});
    }

    @Override
    public void setParameters(final Map<String, String> parameters)
    {
        super.setParameters(parameters);
        // An absent key keeps any earlier groupId rather than resetting it to null.
        if (parameters.containsKey(PARAM_GROUP_ID)) {
            groupId = parameters.get(PARAM_GROUP_ID);
        }
    }

    /**
     * Helper method for analyzing a ClearGroup and determining whether the values contained in the corresponding
     * nodes (and their sub-nodes) have content.
     */
    private boolean groupHasContent(String groupId, ModelInstance model, TableContext tableContext, EntryContext entryContext, Principal runAs) {
        // The clear configuration is only reachable through a ModelDefinition; any other
        // descriptor counts as having no content.
        if (!(model.getVersionDescriptor() instanceof ModelDefinition))
        {
            Loggers.getChangeFunctionLogger()
                    .error(this.getClass().getName()
                            + ".groupHasContent: cannot get the clear configuration"
                            + " because the descriptor with version "
                            + model.getMajorVersion()
                            + " is not an "
                            + ModelDefinition.class.getName()
                            + " (it's a "
                            + model.getVersionDescriptor().getClass().getName()
                            + ")");
            return false;
        }
        ModelDefinition definition = (ModelDefinition) model.getVersionDescriptor();
        ClearConfig clearConfig = definition.getClearConfig();
        if (clearConfig == null)
        {
            Loggers.getChangeFunctionLogger()
                    .error(this.getClass().getName()
                            + ".groupHasContent: no clear configuration found in"
                            + " version descriptor with version "
                            + model.getMajorVersion());
            return false;
        }
        // Reads the field, not the parameter of the same name; both hold the same value when
        // called from onChange.
        ClearGroup group = clearConfig.getGroup(this.groupId);
        if (group == null)
        {
            Loggers.getChangeFunctionLogger()
                    .error(this.getClass().getName()
                            + ".groupHasContent: no group '"
                            + this.groupId
                            + "' found in clear configuration of"
                            + " version descriptor with version "
                            + model.getMajorVersion());
            return false;
        }
        List<ClearNode> nodes = group.getNodes();
        for (ClearNode current : nodes)
        {
            // Unknown ids in the clear group are logged and skipped, not treated as fatal.
            Node node = model.getNode(current.getId());
            if (node == null)
            {
                Loggers.getChangeFunctionLogger().error(this.getClass().getName()
                        + ".groupHasContent: node '"
                        + current.getId()
                        + "' not found in model");
                continue;
            }
            // Nodes that are not BasicNode are never checked and count as empty.
            if (node instanceof BasicNode) {
                BasicNode basicNode = (BasicNode) node;
                try {
                    // The first node with content ends the scan with true.
                    if (basicNode.hasContent(tableContext, entryContext)) {
                        return true;
                    }
                    else if (node instanceof TableNode) {
                        // also in case of empty content, there might be a table which was filled with no values
                        TableNode table = (TableNode) node;
                        // A table whose rows are all empty still counts as content when it has at
                        // least one row.
                        if (table.size(tableContext, entryContext) > 0) {
                            return true;
                        }
                    }
                } catch (ContextException e) {
                    Loggers.getChangeFunctionLogger()
                            .error(this.getClass().getName()
                                    + ".groupHasContent: no group '"
                                    + this.groupId
                                    + "' found in clear configuration of"
                                    + " version descriptor with version "
                                    + model.getMajorVersion());
                }
            }
        }
        // Reached when every node is empty, missing or unreadable.
        return false;
    }
}
