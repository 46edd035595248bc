/*
 * Treats the changed node's value as a valor number, looks up the matching instrument in a
 * securities database and stores its details in the model. applyChange builds a fresh versioned
 * value base for the model registered for the tax year. It hands both the working location and
 * that search base to a SecuritySearchAdapter and opens the database through it. A non-numeric
 * value ends the call quietly, and a database error returns an alert. A missing instrument resets
 * the configured fields, but only when the notifySearchResult flag is set. The private helpers
 * read or write single nodes at the change's location and log errors instead of throwing.
 */
package com.calbetra.lunp2021.model.changehandlers;

import com.calbetra.diagnostics.Diagnostics;
import com.calbetra.logging.Logs;
import com.calbetra.value.Context;
import com.calbetra.value.NoSuchGroupException;
import com.calbetra.value.ChangeContainer;
import com.calbetra.value.ValueLocation;
import com.calbetra.value.ValueBase;
import com.calbetra.value.VersionedValueBase;
import com.calbetra.core.registry.ModelRegistry;
import com.calbetra.lunp2021.constants.TaxYear;
import com.calbetra.lunp2021.model.securities.adapters.SecuritySearchAdapter;
import com.calbetra.model.Model;
import com.calbetra.model.ModelNode;
import com.calbetra.model.NoSuchContextException;
import com.calbetra.model.action.AlertAction;
import com.calbetra.model.extension.AbstractChangeFunction;
import com.calbetra.securities.SecuritiesDbException;
import com.calbetra.securities.ISecuritiesDB;
import com.calbetra.securities.Instrument;
import com.calbetra.securities.onlinedb.OnlineDbException;
import com.calbetra.changes.UpdateList;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Looks up the security whose valor number the user entered and stores its details in the model.
 */
public class SecurityNumberEnteredByUserChangeHandler extends AbstractChangeFunction {

	/**
	 * canHandle rejects any parameter map that lacks this key.
	 */
	private static final String allertIdOnFailureKey = "allertIdOnFailure";
	/**
	 * Comma-separated list of node ids to clear when no instrument is found; for example "a,b"
	 * clears nodes a and b.
	 */
	private static final String resetFieldListOnFailureKey = "resetFieldListOnFailure";

	@Override
	public AlertAction applyChange(ModelNode changedNode, ChangeContainer change, UpdateList updates) {
		ValueLocation location = change.getLocation();
		ValueBase valueBase = location.getValueBase();
		Context context = location.getContext();

		Model thisModel = changedNode.getModel();
		// The search base takes its major and minor version from the model registered for
		// TaxYear.TAX_YEAR and is initialised by that model, so the lookup runs against a value
		// base that is a new object, apart from the user's own.
		Model modelConfig = ModelRegistry.forYear(TaxYear.TAX_YEAR).getModel();
		VersionedValueBase searchValueBase = new VersionedValueBase();
		searchValueBase.setMajorVersion(modelConfig.getMajorVersion());
		searchValueBase.setMinorVersion(modelConfig.getMinorVersion());
		searchValueBase.initialize();

		modelConfig.initializeValueBase(searchValueBase);

		Object valorNumber = null;
		try {
			// Reads the node's current value from the model instead of using the change's new
			// value.
			valorNumber = thisModel.getValue(valueBase, context, changedNode.getId());

			try {
				// only checks that the entered value is numeric
				Long.valueOf(String.valueOf(valorNumber));
			} catch (NumberFormatException e) {
				// String.valueOf turns null into "null", which also fails the parse; so "12A" and
				// null both log a warning and return null with no alert.
				Logs.securities().warn("getInstrument(String valorNumber): '" + valorNumber + "' ist kein Long.");
				return null;
			}

			SecuritySearchAdapter securitiesAdapter = new SecuritySearchAdapter();
			securitiesAdapter.setModelConfig(modelConfig);
			securitiesAdapter.setContext(context);
			securitiesAdapter.setModel(thisModel);
			securitiesAdapter.setValueBase(valueBase);
			securitiesAdapter.setSearchValueBase(searchValueBase);
			// The database is opened against the search value base, not against the user's.
			ISecuritiesDB db = securitiesAdapter.openDb(searchValueBase);

			Instrument instrument = null;
			try {
				// The id is passed as text; for example an entered 1234567 is looked up as
				// "1234567".
				instrument = db.getInstrument(String.valueOf(valorNumber));
			} catch (SecuritiesDbException e) {
				Logs.securities().error("Get instrument with id=" + valorNumber + ": instrument not found in db, saving details failed.", e);
				// Each database error type maps to its own alert key, which is returned to the
				// caller instead of null.
				return new AlertAction("dberror");
			} catch (OnlineDbException e) {
				Logs.securities().error("Get instrument with id=" + valorNumber + ": instrument not found in db, saving details failed.", e);
				return new AlertAction("ictaxerror");
			}

			// With no match, fields are reset only when notifySearchResult is TRUE; otherwise the
			// model is left as it is.
			if (instrument == null) {
				if (isSearchNotified(thisModel, valueBase, context)) {
					resetFieldsOnFailure(thisModel, location, updates);
				}

			} else {
				// Details go through the search value base, with the JVM's default locale.
				securitiesAdapter.storeInstrument(searchValueBase, updates, instrument, db, Locale.getDefault());
			}

		} catch (NoSuchContextException e) {
			// Model errors are logged with a description of the node, the change and the update
			// list, and the method then returns null.
			Logs.model().error(Diagnostics.describe(this, "node", changedNode, "container", change, "updates", updates), e);
		} catch (NoSuchGroupException e) {
			Logs.model().error(Diagnostics.describe(this, "node", changedNode, "container", change, "updates", updates), e);
		} catch (ClassCastException e) {
			Logs.general().error(Diagnostics.describe(this, "node", changedNode, "container", change, "updates", updates), e);
		}

		return null;
	}

	private void resetFieldsOnFailure(Model model, ValueLocation location, UpdateList updates) {
		// A missing parameter skips the field loop, but notifySearchResult is cleared in either
		// case, as a USER update, while the field resets are INTERNAL.
		String listOfFields = getParameter(resetFieldListOnFailureKey);
		if (listOfFields != null) {
			// Ids are used exactly as split on commas, so any spaces around them remain part of
			// the id.
			List<String> list = Arrays.asList(listOfFields.split(","));
			for (String fid : list) {
				setFieldValue(model, location, fid, null, updates);
			}
		}
		setNodeValue(model, location, "notifySearchResult", null, updates, ModelNode.UpdateType.USER);
	}

	private boolean isSearchNotified(Model model, ValueBase valueBase, Context context) {
		Object val = readNodeValue("notifySearchResult", model, valueBase, context);
		// Only a Boolean TRUE counts as notified; a String "true" or a null yields false.
		return val != null && Boolean.TRUE.equals(val);
	}

	private void setFieldValue(Model model, ValueLocation location, String id, Object value, UpdateList updates) {
		setNodeValue(model, location, id, value, updates, ModelNode.UpdateType.INTERNAL);
	}

	/**
	 * Any exception is logged and swallowed, so one bad id in the reset list does not stop the
	 * resets that follow.
	 */
	private void setNodeValue(Model model, ValueLocation location, String id, Object value, UpdateList updates, ModelNode.UpdateType updateType) {
		try {
			ModelNode n = (ModelNode) model.getNode(id);
			n.updateValue(location.getValueBase(), location.getContext(), value, updates, updateType);
		} catch (Exception e) {
			Logs.model().error("Error setting value for " + id, e);
		}
	}

	/**
	 * Returns null both when the node holds no value and when reading it failed.
	 */
	private Object readNodeValue(String id, Model model, ValueBase valueBase, Context context) {
		try {
			ModelNode n = (ModelNode) model.getNode(id);
			return n.getValue(valueBase, context);
		} catch (Exception e) {
			Logs.model().error(Diagnostics.describe(this, "model", model, "valueBase", valueBase, "context", context, "id", id), e);
		}
		return null;
	}

	@Override
	public boolean canHandle(Map<String, String> params) {
		// Only the presence of the alert-id key decides; its value is not checked.
		if (!params.containsKey(allertIdOnFailureKey)) {
			return false;
		}
		return true;
	}
}
