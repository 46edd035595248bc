/*
 * Resets the securities search form to its defaults and empties the search result table. It works
 * in StandardContext.GLOBAL whatever context the caller passes.
 */
package com.calbetra.lunp2021.model.actions;

import com.calbetra.changes.ChangeSet;
import com.calbetra.data.Context;
import com.calbetra.data.StandardContext;
import com.calbetra.data.ValueBase;
import com.calbetra.ictax2021.model.actions.AbstractICTAXAction;
import com.calbetra.logging.Loggers;
import com.calbetra.model.Model;
import com.calbetra.model.ModelException;
import com.calbetra.model.TableNode;
import com.calbetra.model.action.ActionException;
import com.calbetra.model.action.ActionResult;

import java.util.Locale;

public class LUClearSearchAction extends AbstractICTAXAction {

	
	@Override
	public ActionResult execute(Model model, ValueBase base, Context context,
			ChangeSet updates, Locale locale)
	throws ModelException, ActionException {
		final Context globalContext = StandardContext.GLOBAL;
		// All four security kinds are switched back on, which the search action's
		// buildSearchFilter reads as its type flags, and exact matching is turned off.
		setValue(model, base, globalContext, getSecuritiesModel().sharesId(), Boolean.TRUE, updates);
		setValue(model, base, globalContext, getSecuritiesModel().bondsId(), Boolean.TRUE, updates);
		setValue(model, base, globalContext, getSecuritiesModel().fundsId(), Boolean.TRUE, updates);
		setValue(model, base, globalContext, getSecuritiesModel().othersId(), Boolean.TRUE, updates);
		setValue(model, base, globalContext, getSecuritiesModel().exactMatchId(), Boolean.FALSE, updates);

		// The search text, valor number and ISIN inputs are cleared to null.
		setValue(model, base, globalContext, getSecuritiesModel().searchTextId(), null, updates);
		setValue(model, base, globalContext, getSecuritiesModel().valorNumberId(), null, updates);
		setValue(model, base, globalContext, getSecuritiesModel().isinId(), null, updates);

		clearResultsList(model, base, globalContext, updates);
		
		// Success is reported even if clearing the results failed, since clearResultsList only
		// logs its errors.
		return new ActionResult(true);
	}
	

	/**
	 * Clears the results of the search, ie. empties the results table of the model. 
	 * @param model
	 * @param base the value base to get/set values from/to.
	 * @param context
	 * @param updates
	 */
	private void clearResultsList(Model model, ValueBase base, Context context,
			ChangeSet updates) {
		// delete all results
		try {
			TableNode resultsTable = 
				(TableNode)model.getNode(getSecuritiesModel().resultListId());
			// The row count is read once and row 0 is deleted that many times, because each
			// deletion moves the following rows up; with 3 rows, index 0 is removed three times.
			for(int rowCount = resultsTable.size(base, context); rowCount > 0; rowCount--) {
				resultsTable.deleteRow(base, context, 0, updates);
			}
		} catch(Exception e) {
			// Any failure stops the loop and leaves the remaining rows in place.
			Loggers.modelLogger().error(
					this.getClass().getName() + ".clearResultsList(): Error clearing results table",
					e);
		}
		
		
	}
		
}
