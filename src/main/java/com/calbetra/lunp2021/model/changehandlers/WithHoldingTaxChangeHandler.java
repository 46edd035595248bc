/*
 * Always returns an alert for the change, and writes nothing to the model. The key is
 * withHoldingTaxAlert, extended with ".loan" when securityList_Kind holds "loan" at the change's
 * value base and context.
 */
package com.calbetra.lunp2021.model.changehandlers;

import com.calbetra.logging.Logs;
import com.calbetra.value.Context;
import com.calbetra.value.NoSuchGroupException;
import com.calbetra.value.ChangeContainer;
import com.calbetra.value.ValueLocation;
import com.calbetra.value.ValueBase;
import com.calbetra.model.Model;
import com.calbetra.model.ModelNode;
import com.calbetra.model.action.AlertAction;
import com.calbetra.model.extension.AbstractChangeFunction;
import com.calbetra.changes.UpdateList;

import java.util.Map;

/**
 * Returns the withHoldingTaxAlert action, or its loan variant when the value
 * of securityList_Kind is "loan".
 */
public class WithHoldingTaxChangeHandler extends AbstractChangeFunction
{
    private static final String kindNodeId = "securityList_Kind";
    /**
     * Compared with equals on this constant, so a null kind, or a value of another type, selects
     * the plain alert.
     */
    private static final String loanValue = "loan";
    private static final String withHoldingTaxAlertKey = "withHoldingTaxAlert";

    /* (non-Javadoc)
     * @see com.calbetra.model.extension.AbstractChangeFunction#canHandle(java.util.Map)
     */
    @Override
    public boolean canHandle( Map<String, String> params )
    {
        return true;
    }

    /* (non-Javadoc)
     * @see com.calbetra.model.extension.AbstractChangeFunction#applyChange(ModelNode, ChangeContainer, UpdateList)
     */
    @Override
    public AlertAction applyChange( ModelNode changedNode, ChangeContainer change, UpdateList updates )
    {
        String alertKey = withHoldingTaxAlertKey;
        
        Model model = changedNode.getModel();
        ValueLocation location = change.getLocation();
        ValueBase valueBase = location.getValueBase();
        Context context = location.getContext();
        
        ModelNode kindNode = (ModelNode) model.getNode( kindNodeId );

        try
        {
            Object kind = kindNode.getValue( valueBase, context );
            if ( loanValue.equals( kind ) )
            {
                // Example: kind "loan" gives withHoldingTaxAlert.loan, while kind "share" or null
                // gives withHoldingTaxAlert.
                alertKey += ".loan"; //$NON-NLS-1$
            }
        } catch ( NoSuchGroupException e )
        {
            // If the kind cannot be read, the error is logged and the plain key is still used.
            Logs.general().error( "The value of node " + kindNodeId + " that is referenced in the change handler of " + changedNode.getId() + " could not be evaluated.", e );
        }

        // A new alert is returned on every call, never null.
        return new AlertAction( alertKey );
    }


}
