/*
 * Copies each new value of the changed node into the target node named by the "target" parameter,
 * at the change's value base and context. Unlike the face-value handler, it tags the copy as a
 * USER update. The target id is kept in an instance field, so initFromParams must have stored it
 * before applyChange runs.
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
 * This change handler simply copies the new value of the node that changed
 * to the target node given in the parameters, as a user update.
 */
public class SecurityExchangeRateCalculatorChangeHandler implements
        IChangeFunction {

    /**
     * Id read from the parameters; it stays null until initFromParams runs.
     */
    private String targetNodeId;

    private static final String targetKey = "target";

    @Override
    public void initFromParams( Map<String, String> params ) {
        targetNodeId = params.get( targetKey );
    }

    @Override
    public boolean canHandle( Map<String, String> params ) {
        // A configuration without the target key is refused, and a null map also yields false.
        return params != null && params.containsKey( targetKey );
    }

    @Override
    public AlertAction applyChange( ModelNode changedNode, ChangeContainer change, UpdateList updates ) {
        // Without a change container nothing is copied.
        if ( change != null ) {

            // Copied unchanged, null included, so unsetting the source also unsets the target.
            Object newValueObj = change.getNewValue();
            ValueLocation location = change.getLocation();

            try {
                Model model = changedNode.getModel();
                ModelNode targetNode = (ModelNode) model
                        .getNode( this.targetNodeId );

                // USER tags the copy as if the user had entered it, whereas the sibling handlers
                // use INTERNAL.
                targetNode.updateValue( location.getValueBase(), location.getContext(),
                        newValueObj, updates, ModelNode.UpdateType.USER );

            } catch ( NoSuchGroupException | NoSuchContextException | ConstraintViolationException e ) {
                // Errors are logged with diagnostics and swallowed; the method returns null either
                // way.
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
