/*
 * Deletes the current row of a configured table unless a configured model value is Boolean.TRUE;
 * in that case it returns a warning message instead. initialize must supply the message text, the
 * table id and the id of the condition value before execute is called.
 */
package com.calbetra.lunp2021.model.actions;

import com.calbetra.changes.ChangeSet;
import com.calbetra.data.Context;
import com.calbetra.data.DataException;
import com.calbetra.data.StandardContext;
import com.calbetra.data.ValueBase;
import com.calbetra.debug.CallDescriber;
import com.calbetra.logging.Loggers;
import com.calbetra.message.dialog.Message;
import com.calbetra.message.dialog.MessageOptions;
import com.calbetra.model.Model;
import com.calbetra.model.ModelException;
import com.calbetra.model.NodeException;
import com.calbetra.model.TableException;
import com.calbetra.model.TableNode;
import com.calbetra.model.action.AbstractModelAction;
import com.calbetra.model.action.ActionException;
import com.calbetra.model.action.ActionResponse;
import com.calbetra.model.action.ActionResult;
import com.calbetra.model.adapter.response.IViewAction;
import com.calbetra.utils.ModelUtils;

import java.util.Locale;
import java.util.Map;

public class ConditionallyDeleteTableRowAction extends AbstractModelAction{

	private static final String tableIdKey = "tableId";
	private static final String modelIdKey = "modelId";
	private static final String messageKey = "message";

	/**
	 * All three fields stay null unless initialize finds every parameter.
	 */
	private String message = null;
	private String tableId = null;
	private String modelId = null;
	
	private boolean isConditionTrue(Model model, ValueBase valueBase, Context context) {
		// Only Boolean.TRUE counts, so null, FALSE or a non-Boolean value lets the deletion go
		// ahead.
		return Boolean.TRUE.equals(ModelUtils.getValue(model, valueBase, context, modelId));
	}

	@Override
	public String getConfirmationAlertId(Model model, ValueBase valueBase, Context context) {
		// The same alert id is returned whatever the model, base or context.
		return "tablePreDeleteRowConfirmationAlert";
	}

	@Override
	public ActionResult execute(Model model, ValueBase base, Context context, ChangeSet updates, Locale locale)
			throws DataException, NodeException, ModelException, ActionException {
		// When the condition holds, the table is left untouched and the user sees the configured
		// message with an OK button at warning level.
		if (isConditionTrue(model, base, context)) {
			Message alert = new Message(message, MessageOptions.Buttons.OK);
			alert.setLevel(MessageOptions.Level.WARNING);
			ActionResponse response = new ActionResponse(true, alert, ActionResponse.Refresh.NONE);
			return new ActionResult(response, new IViewAction[] {});
		}
		else {
			boolean deleted = false;
			try {

				// The row to remove is given by the caller's context, while the table itself is
				// addressed through StandardContext.GLOBAL.
				deleted = ((TableNode) model.getNode(tableId)).deleteRow(base, StandardContext.GLOBAL, context, updates);
			} catch (TableException e) {
				// On TableException, deleted stays false and that false goes into the response.
				Loggers.modelLogger().error(CallDescriber.describe(this, "Couldn't delete row with context ", context, " in valuebase ", base));
			}
			return new ActionResult(new ActionResponse(deleted, ActionResponse.Refresh.NONE), new IViewAction[] {});
		}
	}
	
	@Override
	public void initialize(Map<String, String> parameters) {
		super.initialize(parameters);	
		// The checks run in the order message, tableId, modelId; only the first missing key is
		// logged, and then none of the three values is stored.
		if(!parameters.containsKey(messageKey)) {
			Loggers.modelLogger().error(CallDescriber.describe(this, "parameter", messageKey, "is missing!"));
		}
		else if(!parameters.containsKey(tableIdKey)) {
			Loggers.modelLogger().error(CallDescriber.describe(this, "parameter", tableIdKey, "is missing!"));
		}
		else if(!parameters.containsKey(modelIdKey)) {
			Loggers.modelLogger().error(CallDescriber.describe(this, "parameter", modelIdKey, "is missing!"));
		}
		else {
			this.message = parameters.get(messageKey);
			this.tableId = parameters.get(tableIdKey);
			this.modelId = parameters.get(modelIdKey);
		}	
	}
}
