/*
 * Mirrors each new value of the changed node into the fixed node securityList_FaceValueQuantity,
 * at the change's value base and context, as an INTERNAL update. It takes no parameters:
 * initFromParams ignores its map and canHandle accepts any map.
 */
package com.calbetra.lunp2021.model.changehandlers;

import com.calbetra.diagnostics.Diagnostics;
import com.calbetra.logging.Logs;
import com.calbetra.value.NoSuchGroupException;
import com.calbetra.value.ChangeContainer;
import com.calbetra.value.ValueLocation;
import com.calbetra.model.Model;
import com.calbetra.model.ModelNode;
import com.calbetra.model.NoSuchContextException;
import com.calbetra.model.ConstraintViolationException;
import com.calbetra.model.action.AlertAction;
import com.calbetra.model.extension.IChangeFunction;
import com.calbetra.changes.UpdateList;

import java.util.Map;

/**
 * Copies the new value of the changed node to the face value quantity node.
 */
public class SecurityAdditionDivestitureChangeHandler implements IChangeFunction {
    /**
     * Fixed target, so unlike the parameterised handlers this id cannot be changed through
     * configuration.
     */
    private static final String targetNodeId = "securityList_FaceValueQuantity";

    @Override
    public void initFromParams( Map<String, String> params ) {

    }

    @Override
    public boolean canHandle( Map<String, String> params ) {
        // Always true, so the handler applies with any parameter map, null included.
        return true;
    }

    @Override
    public AlertAction applyChange( ModelNode changedNode, ChangeContainer change,
            UpdateList updates ) {
        // A null change leaves the target untouched and returns null.
        if ( change != null ) {
            // The new value is copied as it is, null included, so clearing the source also clears
            // the face value quantity.
            Object newValueObj = change.getNewValue();
            ValueLocation location = change.getLocation();
            
            try {
                Model model = changedNode.getModel();
            	ModelNode targetNode = (ModelNode) model
                        .getNode( targetNodeId );    
                targetNode.updateValue( location.getValueBase(), location.getContext(),
                		newValueObj, updates,
                        ModelNode.UpdateType.INTERNAL );
            } catch ( NoSuchGroupException | NoSuchContextException | ConstraintViolationException e ) {
                // Failures are logged along with a description of the node, the change and the
                // update list; nothing is rethrown, and the method returns null in every case.
                Logs.general().error( Diagnostics.describe( this,
                        "node",
                        changedNode,
                        "container",
                        change,
                        "updates",
                        updates ), e );

            }
        }

        return null;
    }

}
