/*
 * Resets one configured target node whenever the node this function is attached to changes.
 * initFromParams reads the target id from the "id" parameter, and canHandle accepts only parameter
 * maps that contain that key. applyChange then resets the target at the same value base and
 * context as the change and passes along the caller's update list. The target id is kept in an
 * instance field, so initFromParams must run before applyChange.
 */
package com.calbetra.lunp2021.model.changehandlers;

import com.calbetra.logging.Logs;
import com.calbetra.value.Context;
import com.calbetra.value.NoSuchGroupException;
import com.calbetra.value.ChangeContainer;
import com.calbetra.value.ValueBase;
import com.calbetra.model.Model;
import com.calbetra.model.ModelNode;
import com.calbetra.model.NoSuchContextException;
import com.calbetra.model.ConstraintViolationException;
import com.calbetra.model.action.AlertAction;
import com.calbetra.model.extension.IChangeFunction;
import com.calbetra.changes.UpdateList;

import java.util.Map;

/**
 * Resets the value of a node (identified via the node id provided in the parameters).
 * 
 * Use when a node should be reset when another node changes.
 */
public class ResetModelIdChangehandler implements IChangeFunction
{
    /**
     * Parameter key under which the configuration supplies the id of the node to reset.
     */
    private static final String nodeIdKey = "id";

    private String nodeId;

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.calbetra.model.extension.IChangeFunction#initFromParams(java.util.Map)
     */
    @Override
	public void initFromParams( Map<String, String> params )
    {
        // Stores whatever the map holds under the key; a key that is present can still map to
        // null.
        nodeId = params.get( nodeIdKey );
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.calbetra.model.extension.IChangeFunction#canHandle(java.util.Map)
     */
    @Override
	public boolean canHandle( Map<String, String> params )
    {
        // The null check comes first, so a missing map yields false instead of a
        // NullPointerException from containsKey.
        return params!=null&&params.containsKey( nodeIdKey );
    }

    @Override
	public AlertAction applyChange( ModelNode changedNode, ChangeContainer change, UpdateList updates)
    {

        // With no change container there is no location to reset, so the method does nothing and
        // returns null.
        if (change!=null)
        {
            Model model = changedNode.getModel();
            // The reset uses the changed value's own value base and context, so it clears the
            // target entry that sits at the same location.
            ValueBase valueBase = change.getLocation().getValueBase();
            Context context = change.getLocation().getContext();

            ModelNode targetNode = (ModelNode) model.getNode(nodeId);

            try
            {
                targetNode.resetValue(valueBase, context, updates, ModelNode.UpdateType.INTERNAL );
            } catch( NoSuchGroupException e )
            {
                // Each failure is only logged, so applyChange returns null whether or not the
                // reset succeeded.
                Logs.model().error("Error recalculating the value for node "+nodeId+": Group doesn't exist", e);
            } catch( NoSuchContextException e )
            {
                Logs.model().error("Error recalculating the value for node "+nodeId+": Context doesn't exist", e);
            } catch( ConstraintViolationException e )
            {
                Logs.model().error("Error recalculating the value for node "+nodeId+": Contstraint violation", e);
            } 

        }
        return null;

    }
}
