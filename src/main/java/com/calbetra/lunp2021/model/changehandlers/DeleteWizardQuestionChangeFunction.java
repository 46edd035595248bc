/*
 * Handles the answer to a confirmation alert for a wizard question. Three helper nodes hold the
 * clear group name, the id of the question to reset and the alert result. Index 0 reads the stored
 * group name and clears every field and table listed for that group in the model definition's
 * clear configuration. Any other answer, including null, writes true back into the stored
 * question. Afterwards the helper nodes are set to null, and each stage logs its own exceptions so
 * that a failure does not skip the clean-up.
 */
package com.calbetra.lunp2021.model.changehandlers;

import com.calbetra.context.ContextException;
import com.calbetra.context.EntryContext;
import com.calbetra.context.TableContext;
import com.calbetra.context.ValueChange;
import com.calbetra.context.ValueContext;
import com.calbetra.core.ModelDefinition;
import com.calbetra.logging.Loggers;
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
 * This change handler reacts on the result of the confirmation alert question.
 *
 * If the first option was selected, the stored clearGroup name is retrieved and the corresponding node values are
 * cleaned up. Otherwise the stored question node is reset to "yes". In either case the helper nodes holding the
 * clearGroup, the question to reset and the alert result are cleared afterwards.
 */
public class DeleteWizardQuestionChangeFunction extends AbstractChangeFunction
{
    /**
     * The first two ids are the ones ConfirmWizardQuestionChangeFunction stores into; this handler
     * only reads and clears them.
     */
    private static final String clearGroupNodeId = "wizardProfileClearGroupToDelete";
    private static final String resetNodeId = "wizardProfileToReset";
    private static final String alertResultNodeId = "wizardProfileClearGroupAlertResult";

    @Override
    public Action onChange(FieldNode changedNode, ValueChange change, Principal runAs)
    {
        // The alert answer is read as a Long option index, where 0 is the first option.
        Long selectedIndex = (Long) changedNode.getValue(change);

        ModelInstance model = changedNode.getModel();
        ValueContext context = change.getContext();
        TableContext tableContext = context.getTableContext();
        EntryContext entryContext = context.getEntryContext();

        // Null and every index other than 0 take the reset branch below.
        if (selectedIndex != null && selectedIndex == 0L)
        {
            // the user has confirmed the deletion of the contents for a clearGroup
            try
            {
                // 1. get the clearGroup
                String clearGroup = (String) model.getValue(tableContext,
                                                            entryContext,
                                                            clearGroupNodeId);
                // 2. clear all the nodes belonging to the group
                if (clearGroup != null)
                {
                    // A null stored group name skips clearing but still reaches the clean-up
                    // below.
                    clearGroup(clearGroup, model, tableContext, entryContext, runAs);
                }
            }
            catch (NodeAccessException | ContextException e)
            {
                Loggers.getChangeFunctionLogger()
                        .error(this.getClass().getName()
                                + ".invoke: Value of node '"
                                + clearGroupNodeId
                                + "' couldn't be retrieved.");
            }

        }
        else
        {
            try
            {
                // the user has cancelled the confirmation -> the parent question node shall be reset
                String nodeIdToReset = (String) model.getValue(tableContext,
                                                               entryContext,
                                                               resetNodeId);
                // The stored string is used as the id of the node to update, and that question is
                // set back to true as a user change.
                model.updateValue(tableContext,
                                  entryContext,
                                  nodeIdToReset,
                                  Boolean.TRUE,
                                  runAs,
                                  FieldNode.ChangeSource.USER);
            }
            catch (ValueUpdateException | NodeAccessException | ContextException e)
            {
                Loggers.getChangeFunctionLogger()
                        .error(this.getClass().getName()
                                + ".invoke: Value of node '"
                                + resetNodeId
                                + "' couldn't be retrieved.");
            }
        }
        // always clean up the attributes (needs to be reached in order to be able
        // to use the parameter in the next usage)
        try
        {
            // All three updates share one try block, so if one throws, the ones after it are
            // skipped. The reset id is cleared as a user change, the other two as internal
            // changes.
            model.updateValue(tableContext, entryContext, resetNodeId, null, runAs, FieldNode.ChangeSource.USER);
            model.updateValue(tableContext,
                              entryContext,
                              clearGroupNodeId,
                              null,
                              runAs,
                              FieldNode.ChangeSource.INTERNAL);
            model.updateValue(tableContext,
                              entryContext,
                              alertResultNodeId,
                              null,
                              runAs,
                              FieldNode.ChangeSource.INTERNAL);
        }
        catch (ValueUpdateException | NodeAccessException | ContextException e)
        {
            Loggers.getChangeFunctionLogger()
                    .error(this.getClass().getName()
                            + ".invoke: Value of node '"
                            + clearGroupNodeId
                            + "' couldn't be cleared.");
        }

        return null;
    }

    /**
     * Clears a group of fields and/or tables.
     */
    private void clearGroup(String groupId, ModelInstance model, TableContext tableContext, EntryContext entryContext, Principal runAs)
    {
        // The clear configuration is only available when the version descriptor is a
        // ModelDefinition. In that case, or when the configuration or the group is missing,
        // nothing is cleared and the problem is logged.
        if (!(model.getVersionDescriptor() instanceof ModelDefinition))
        {
            Loggers.getChangeFunctionLogger()
                    .error(this.getClass().getName()
                            + ".clearGroup: cannot get the clear configuration"
                            + " because the descriptor with version "
                            + model.getMajorVersion()
                            + " is not an "
                            + ModelDefinition.class.getName()
                            + " (it's a "
                            + model.getVersionDescriptor().getClass().getName()
                            + ")");
            return;
        }
        ModelDefinition definition = (ModelDefinition) model.getVersionDescriptor();
        ClearConfig clearConfig = definition.getClearConfig();
        if (clearConfig == null)
        {
            Loggers.getChangeFunctionLogger().error(this.getClass().getName() +
                    ".clearGroup: no clear configuration found in version descriptor with version " + model.getMajorVersion());
            return;
        }
        ClearGroup group = clearConfig.getGroup(groupId);
        if (group == null)
        {
            Loggers.getChangeFunctionLogger()
                    .error(this.getClass().getName()
                            + ".clearGroup: no group '"
                            + groupId
                            + "' found in clear configuration of version "
                            + "descriptor with version "
                            + model.getMajorVersion());
            return;
        }
        List<ClearNode> nodes = group.getNodes();
        // Nodes are handled in the group's order; a missing node is logged and skipped so the rest
        // of the group is still cleared.
        for (ClearNode current : nodes)
        {
            Node node = model.getNode(current.getId());
            if (node == null)
            {
                Loggers.getChangeFunctionLogger().error(this.getClass().getName()
                        + ".clearGroup: node '"
                        + current.getId()
                        + "' not found in model");
                continue;
            }
            // Fields are reset through resetValue as user changes; a failure is logged and the
            // loop moves on.
            if (node instanceof FieldNode)
            {
                // is it a field?
                FieldNode field = (FieldNode) node;
                try
                {
                    field.resetValue(tableContext, entryContext, runAs, FieldNode.ChangeSource.USER);
                }
                catch (Exception ex)
                {
                    Loggers.getModelLogger()
                            .error(this.getClass().getName()
                                    + ".clearGroup: error resetting "
                                    + field.getId()
                                    + "'s value in context "
                                    + entryContext,
                                    ex);
                }
                continue;
            }
            // Tables are emptied with clearAll in the same contexts; nodes that are neither fields
            // nor tables are passed over.
            if (node instanceof TableNode)
            {
                // is it a table?
                TableNode table = (TableNode) node;
                try
                {
                    table.clearAll(tableContext, entryContext, runAs);
                }
                catch (Exception ex)
                {
                    Loggers.getModelLogger()
                            .error(this.getClass().getName()
                                    + ".clearGroup: error clearing table "
                                    + table.getId()
                                    + " in context "
                                    + entryContext,
                                    ex);
                }
            }
        }
    }


    /**
     * No parameters are read, so any map is accepted.
     */
    @Override
    public boolean validateParameters(Map<String, String> parameters) {
        return true;
    }
}
