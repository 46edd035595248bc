/*
 * Fills a canton field from a changed municipality field by looking the municipality up in a
 * resource bundle named municipality-to-canton under the model's base directory. The target node
 * id comes from the cantonModelId parameter. When the bundle, the municipality or its mapping is
 * missing, nothing is written. A missing bundle or target node is logged; a missing mapping is
 * not.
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
import com.calbetra.model.extension.IChangeFunction;
import com.calbetra.security.Principal;

import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class FillInCantonChangeHandler implements IChangeFunction {

    /**
     * Id of the field that receives the canton name; null if setParameters found no cantonModelId.
     */
    private String cantonNodeId;

    private final static String cantonModelIdKey = "cantonModelId";

    private final static String cantonBundleName = "municipality-to-canton";

    @Override
    public void setParameters(Map<String, String> parameters) {
        this.cantonNodeId = parameters.get(cantonModelIdKey);
    }

    @Override
    public boolean validateParameters(Map<String, String> parameters) {
        // Rejects a null map or one without cantonModelId; other keys are allowed.
        if (parameters == null || !parameters.containsKey(cantonModelIdKey)) {
            return false;
        }
        return true;
    }

    @Override
    public Action onChange(FieldNode changedNode, ValueChange change, Principal runAs) {
        ModelInstance model = changedNode.getModel();

        // get the resource bundle mapping municipalities to cantons
        ResourceBundle bundle = null;
        // The base directory is joined to the bundle name with no separator added, so the
        // directory value has to end with one.
        String baseDirectory = model.getVersionDescriptor().getBaseDirectory();
        try {
            // The bundle is looked up again on every change, using the default locale.
            bundle = ResourceBundle.getBundle(baseDirectory + cantonBundleName);
        } catch (MissingResourceException mre) {
            // if the bundle is not present, log message
            Loggers.getModelLogger().error(
                    "File " + cantonBundleName + ".properties could not be found " + "in " + baseDirectory + ".", mre);
        }
        if (bundle != null) {
            String municipality = (String) changedNode.getValue(change);
            if (municipality != null) {
                String cantonName = null;
                try {
                    // getString throws MissingResourceException for an unknown municipality. That
                    // exception is caught and leaves cantonName null, so no write happens.
                    cantonName = bundle.getString(municipality);
                } catch (MissingResourceException mre) {
                    // silently fail
                }
                if (cantonName != null) {
                    ValueContext context = change.getContext();
                    TableContext tableContext = context.getTableContext();
                    EntryContext entryContext = context.getEntryContext();
                    FieldNode field = (FieldNode) model.getNode(cantonNodeId);
                    if (field != null) {
                        try {
                            // The canton is written as a user change in the change's table and
                            // entry context.
                            field.updateValue(tableContext, entryContext, cantonName, runAs, FieldNode.ChangeSource.USER);
                        } catch (ContextException | NodeAccessException | ValueUpdateException e) {
                            Loggers.getChangeFunctionLogger().error("The node " + cantonNodeId + " that is referenced in the change handler of "
                                    + changedNode.getId() + " could not be updated.", e);
                        }
                    } else {
                        Loggers.getChangeFunctionLogger().error("The node " + cantonNodeId + " that is referenced in the change handler of "
                                + changedNode.getId() + " does not exist.");
                    }
                }
            }
        }

        return null;
    }
}
