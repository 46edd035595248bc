/*
 * On any change of the node it is attached to, writes -1 into
 * securityDetail_WithHoldingTaxAlertUserChoice_Internal at the change's value base and context, as
 * a USER update. canHandle accepts every parameter map.
 */
package com.calbetra.lunp2021.model.changehandlers;

import com.calbetra.logging.Logs;
import com.calbetra.value.ChangeContainer;
import com.calbetra.value.ValueLocation;
import com.calbetra.model.Model;
import com.calbetra.model.ModelNode;
import com.calbetra.model.action.AlertAction;
import com.calbetra.model.extension.AbstractChangeFunction;
import com.calbetra.changes.UpdateList;

import java.util.Map;

/**
 * Sets the withholding tax alert user choice node to -1 on any change
 * 
 */
public class WithHoldingTaxAlertUserChoiceReset  extends AbstractChangeFunction
{
    /* (non-Javadoc)
     * @see com.calbetra.model.extension.AbstractChangeFunction#applyChange(ModelNode, ChangeContainer, UpdateList)
     */
    @Override
    public AlertAction applyChange( ModelNode changedNode, ChangeContainer change, UpdateList updates )
    {
        ValueLocation location = change.getLocation();
        // The target id is fixed here instead of coming from parameters.
        String targetNodeId = "securityDetail_WithHoldingTaxAlertUserChoice_Internal";
        Model model = changedNode.getModel();
        ModelNode targetNode = (ModelNode) model.getNode( targetNodeId);
        
        try
        {

            // The int -1 is autoboxed to an Integer before it is passed as the new value.
            targetNode.updateValue( location.getValueBase(), location.getContext(), -1, updates, ModelNode.UpdateType.USER );

        } catch( Exception e )
        {
            // Every exception from the update is logged and swallowed, and the method returns null
            // without an alert.
            Logs.model().error( "Unexpected error", e );
        } 
        return null;
    }

    /* (non-Javadoc)
     * @see com.calbetra.model.extension.AbstractChangeFunction#canHandle(java.util.Map)
     */
    @Override
    public boolean canHandle( Map<String, String> params )
    {
        return true;
    }
 
}
