/*
 * On each change, sets the addition/divestiture total-panel node to the string "1" and copies the
 * changed node's new value into the end-period quantity node. Both writes use the change's value
 * base and context and are USER updates. No parameters are needed: initFromParams ignores its map
 * and canHandle accepts any map.
 */
package com.calbetra.lunp2021.model.changehandlers;

import com.calbetra.diagnostics.Diagnostics;
import com.calbetra.logging.Logs;
import com.calbetra.value.NoSuchGroupException;
import com.calbetra.value.ChangeContainer;
import com.calbetra.value.ValueLocation;
import com.calbetra.model.ConstraintViolationException;
import com.calbetra.model.Model;
import com.calbetra.model.ModelNode;
import com.calbetra.model.NoSuchContextException;
import com.calbetra.model.action.AlertAction;
import com.calbetra.model.extension.IChangeFunction;
import com.calbetra.changes.UpdateList;

import java.util.Map;

/**
 * Sets the total panel flag and copies the new value of the changed node to the
 * end period quantity node of the addition/divestiture detail.
 */
public class SecurityUpdateAdditionDivestitureChangeHandler implements IChangeFunction {

	private static final String totalPanelNodeId = "securityList_securityAdditionDivestitureDetailTotalPanel";
	/**
	 * Stored as the String "1", not a number, so the flag node receives text.
	 */
	private static final String totalPanelValue = "1";

	/**
	 * Node that receives the changed node's new value unchanged.
	 */
	private static final String endPeriodQuantityNodeId = "securityList_securityAdditionDivestitureDetailEndPeriodQuantity";

	@Override
	public void initFromParams(Map<String, String> params) {

	}

	@Override
	public boolean canHandle(Map<String, String> params) {
		// Always true, so the handler applies with any parameter map.
		return true;
	}

	@Override
	public AlertAction applyChange(ModelNode changedNode, ChangeContainer change, UpdateList updates) {
		// A null change leaves both nodes untouched.
		if (change != null) {
			Object newValueObj = change.getNewValue();

			ValueLocation location = change.getLocation();

			try {
				Model model = changedNode.getModel();

				ModelNode totalPanelFlagNode = (ModelNode) model.getNode(totalPanelNodeId);
				// The flag is written first; if this write throws, the quantity copy below is
				// skipped and only the error is logged.
				totalPanelFlagNode.updateValue(location.getValueBase(), location.getContext(), totalPanelValue, updates, ModelNode.UpdateType.USER);

				ModelNode endPeriodQuantNode = (ModelNode) model.getNode(endPeriodQuantityNodeId);
				// The new value passes through unchanged, null included, so clearing the source
				// clears the end-period quantity.
				endPeriodQuantNode.updateValue(location.getValueBase(), location.getContext(), newValueObj, updates, ModelNode.UpdateType.USER);

			} catch (NoSuchGroupException | NoSuchContextException | ConstraintViolationException e) {
				// Errors are logged with the node, change and update list; the method returns null
				// either way.
				Logs.general().error(Diagnostics.describe(this, "node", changedNode, "container", change, "updates", updates), e);

			}
		}

		return null;

	}

}
