/*
 * Derives a converted amount. When the changed node receives a number, the handler multiplies it
 * by the value of a configured exchange-rate node and writes the product into a configured target
 * node; any other new value, null included, clears the target. Both node ids come from parameters
 * that initFromParams stores, and canHandle requires both keys. The rate is read, and the result
 * written, at the change's value base and context, so the rate comes from the same location as the
 * changed value.
 */
package com.calbetra.lunp2021.model.changehandlers;

import com.calbetra.diagnostics.Diagnostics;
import com.calbetra.logging.Logs;
import com.calbetra.numbers.Numbers;
import com.calbetra.value.Context;
import com.calbetra.value.NoSuchGroupException;
import com.calbetra.value.ChangeContainer;
import com.calbetra.value.ValueLocation;
import com.calbetra.value.ValueBase;
import com.calbetra.model.ModelNode;
import com.calbetra.model.NoSuchContextException;
import com.calbetra.model.ConstraintViolationException;
import com.calbetra.model.action.AlertAction;
import com.calbetra.model.extension.IChangeFunction;
import com.calbetra.changes.UpdateList;

import java.util.Map;

/**
 * This change handler gets the target node as well as an exchange rate node.
 * When the changed node gets a number, it reads the exchange rate and enters the
 * product of the two values into the target node; otherwise the target node is cleared.
 */
public class SecurityExchangeRateCalculatorInitChangeHandler implements IChangeFunction
{

    /**
     * Parameter key naming the node that receives the product.
     */
    private static final String targetKey = "target";

    private String targetNodeId;

    private static final String exchangeRateKey = "exchangeRate";

    /**
     * Id of the node whose value serves as the multiplier; its value is read again at the change's
     * location on every call.
     */
    private String exchangeRateNodeId;

    @Override
	public void initFromParams( Map<String, String> params )
    {
        targetNodeId = params.get( targetKey );
        exchangeRateNodeId = params.get( exchangeRateKey );

    }

    @Override
	public boolean canHandle( Map<String, String> params )
    {
        // Both keys must be present; a map that holds only one of them is rejected.
        return params!=null&&params.containsKey( targetKey )&&params.containsKey( exchangeRateKey );
    }

    @Override
	public AlertAction applyChange( ModelNode changedNode, ChangeContainer change, UpdateList updates)
    {

        // A null change writes nothing and returns null.
        if (change!=null)
        {

            Object newValueObj = change.getNewValue();
            ValueLocation location = change.getLocation();
            ValueBase valueBase = location.getValueBase();
            Context context = location.getContext();

            ModelNode targetNode = (ModelNode) changedNode.getModel().getNode( targetNodeId);

            try
            {
                //check if the value was unset
                if (newValueObj!=null&&newValueObj instanceof Number)
                {
                    // Example: a new value of 100 and a rate of 0.95 at the same location give a
                    // product of 95, which is written as an INTERNAL update.
                    Number rate = (Number) ((ModelNode) changedNode.getModel().getNode( exchangeRateNodeId)).getValue( valueBase, context);

                    targetNode.updateValue( valueBase, context, Numbers.multiply( (Number) newValueObj, rate), updates, ModelNode.UpdateType.INTERNAL );
                }
                else
                {
                    // A non-number, such as a String or null, clears the target rather than
                    // leaving an earlier product in place.
                    targetNode.updateValue( valueBase, context, null, updates, ModelNode.UpdateType.INTERNAL );
                }

            } catch( NoSuchGroupException | NoSuchContextException | ConstraintViolationException e )
            {
                // Lookup and update errors are logged with the node, change and update list; no
                // alert is returned.
                Logs.general().error( Diagnostics.describe(this, "node",
                        changedNode, "container",
                        change,  "updates",
                        updates), e);

            }
        }
        return null;

    }

}
