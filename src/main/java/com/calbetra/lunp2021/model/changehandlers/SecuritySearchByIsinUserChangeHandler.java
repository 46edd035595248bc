/*
 * Runs a case-insensitive ISIN search for the text the user entered, with inactive, foreign and
 * online-database instruments included, and stores the match in the model. Unlike the valor-number
 * handler, it passes the changed node's own model as both configuration and data and uses one
 * value base for search and storage. Only a result with exactly one instrument counts as a match.
 * If the database provides details, the whole instrument is stored; otherwise only its valor
 * number is written to securityList_ValorNumber as a USER update. Database errors return an alert;
 * other errors are logged and yield null.
 */
package com.calbetra.lunp2021.model.changehandlers;

import com.calbetra.diagnostics.Diagnostics;
import com.calbetra.logging.Logs;
import com.calbetra.value.Context;
import com.calbetra.value.NoSuchGroupException;
import com.calbetra.value.ChangeContainer;
import com.calbetra.value.ValueLocation;
import com.calbetra.value.ValueBase;
import com.calbetra.lunp2021.model.securities.adapters.SecuritySearchAdapter;
import com.calbetra.model.ConstraintViolationException;
import com.calbetra.model.Model;
import com.calbetra.model.ModelNode;
import com.calbetra.model.NoSuchContextException;
import com.calbetra.model.action.AlertAction;
import com.calbetra.model.extension.AbstractChangeFunction;
import com.calbetra.securities.SecuritiesDbException;
import com.calbetra.securities.ISecuritiesDB;
import com.calbetra.securities.Instrument;
import com.calbetra.securities.SearchCriteria;
import com.calbetra.securities.SearchResult;
import com.calbetra.securities.onlinedb.OnlineDbException;
import com.calbetra.changes.UpdateList;
import com.calbetra.util.Lists;
import com.calbetra.util.Texts;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Searches the security by the ISIN the user entered and stores the result in the model.
 */
public class SecuritySearchByIsinUserChangeHandler extends AbstractChangeFunction {

	/**
	 * canHandle rejects any parameter map that lacks this key.
	 */
	private static final String allertIdOnFailureKey = "allertIdOnFailure";
	/**
	 * Comma-separated node ids to clear when the search finds no single match.
	 */
	private static final String resetFieldListOnFailureKey = "resetFieldListOnFailure";

	@Override
	public AlertAction applyChange(ModelNode changedNode, ChangeContainer change, UpdateList updates) {
		Model model = changedNode.getModel();

		ValueLocation location = change.getLocation();
		ValueBase valueBase = location.getValueBase();
		Context context = location.getContext();

		Instrument instrument = null;

		try {
			// The value is read through the change container and turned into text by
			// Texts.asString before it becomes the query.
			Object changeValue = changedNode.getValue(change);
			String query = Texts.asString(changeValue);

			SearchCriteria criteria = new SearchCriteria();
			criteria.setQuery(query);
			criteria.setSearchType(SearchCriteria.SearchType.BY_ISIN);
			criteria.setCaseInsensitive(true);
			criteria.setIncludeInactive(true);
			criteria.setIncludeForeign(true);
			criteria.setUseOnlineDb(true);

			SecuritySearchAdapter securitiesAdapter = new SecuritySearchAdapter();
			securitiesAdapter.setModelConfig(model);
			securitiesAdapter.setContext(context);

			securitiesAdapter.setModel(model);
			securitiesAdapter.setValueBase(valueBase);

			// Opened against the user's value base, the same one the results are stored in.
			ISecuritiesDB db = securitiesAdapter.openDb(valueBase);
			try {
				SearchResult res = db.search(criteria);

				// Zero hits and several hits both leave instrument null; for example a partial
				// ISIN that matches three securities is treated as not found.
				if (Lists.size(res.getInstruments()) == 1) {
					instrument = res.getInstruments().get(0);
				}
			} catch (SecuritiesDbException e) {
				Logs.securities().error("Get instrument with id=" + changeValue + ": instrument not found in db, saving details failed.", e);
				// Each database error type returns its own alert key instead of null, and nothing
				// is stored.
				return new AlertAction("dberror");
			} catch (OnlineDbException e) {
				Logs.securities().error("Get instrument with id=" + changeValue + ": instrument not found in db, saving details failed.", e);
				return new AlertAction("ictaxerror");
			}

			if (instrument == null) {
				// With no single match, fields are reset only when notifySearchResult is TRUE.
				if (isSearchNotified(model, valueBase, context)) {
					resetFieldsOnFailure(model, location, updates);
				}
			} else {
				// How much is stored depends on the database: everything when it provides details,
				// otherwise only the valor number.
				if (db.providesDetails()) {
					securitiesAdapter.storeInstrument(valueBase, updates, instrument, db, Locale.getDefault());
				} else {
					// The VALORNUMBER attribute is written exactly as returned, null included.
					Object valornumber = instrument.getAttribute("VALORNUMBER");
					ModelNode valornumberNode = (ModelNode) model.getNode("securityList_ValorNumber");
					valornumberNode.updateValue(valueBase, context, valornumber, updates, ModelNode.UpdateType.USER);

				}

			}
		} catch (ClassCastException e) {
			// Each model error is logged with the node, change and update list, and the method
			// falls through to return null.
			Logs.general().error(Diagnostics.describe(this, "node", changedNode, "container", change, "updates", updates), e);

		} catch (NoSuchGroupException e) {
			Logs.general().error(Diagnostics.describe(this, "node", changedNode, "container", change, "updates", updates), e);

		} catch (NoSuchContextException e) {
			Logs.general().error(Diagnostics.describe(this, "node", changedNode, "container", change, "updates", updates), e);

		} catch (ConstraintViolationException e) {
			Logs.general().error(Diagnostics.describe(this, "node", changedNode, "container", change, "updates", updates), e);

		}

		return null;
	}

	private void resetFieldsOnFailure(Model model, ValueLocation location, UpdateList updates) {
		// Without the parameter no fields are cleared, but the notify flag below is still reset.
		String listOfFields = getParameter(resetFieldListOnFailureKey);
		if (listOfFields != null) {
			List<String> list = Arrays.asList(listOfFields.split(","));
			for (String fid : list) {
				setFieldValue(model, location, fid, null, updates);
			}
		}
		// The flag is cleared as a USER update, while the fields above use INTERNAL.
		setNodeValue(model, location, "notifySearchResult", null, updates, ModelNode.UpdateType.USER);
	}

	private boolean isSearchNotified(Model model, ValueBase valueBase, Context context) {
		Object val = readNodeValue("notifySearchResult", model, valueBase, context);
		// Only a Boolean TRUE counts; a String "true" or a null yields false.
		return val != null && Boolean.TRUE.equals(val);
	}

	private void setFieldValue(Model model, ValueLocation location, String id, Object value, UpdateList updates) {
		setNodeValue(model, location, id, value, updates, ModelNode.UpdateType.INTERNAL);
	}

	/**
	 * Any exception is logged and swallowed, so a bad id does not stop the remaining resets.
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
	 * Returns null both for an empty node and for a failed read, so callers cannot tell the two
	 * apart.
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
