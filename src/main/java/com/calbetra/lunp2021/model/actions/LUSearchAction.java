/*
 * Runs a securities search against the database supplied by SearchAction and writes the hits into
 * the result table. execute builds a filter from the global form flags and runs the search. A
 * failure becomes either a database error response or an offline retry through searchOffline.
 * Otherwise execute adds a message for empty or truncated results and hands the list, or null when
 * there is no result, to fillResultTable. fillResultColumns is the per-security hook overridden
 * here.
 */
package com.calbetra.lunp2021.model.actions;

import com.calbetra.changes.ChangeSet;
import com.calbetra.data.Context;
import com.calbetra.data.StandardContext;
import com.calbetra.data.ValueBase;
import com.calbetra.debug.CallDescriber;
import com.calbetra.ictax2021.model.actions.SearchAction;
import com.calbetra.logging.Loggers;
import com.calbetra.message.dialog.Message;
import com.calbetra.message.dialog.MessageOptions;
import com.calbetra.model.Model;
import com.calbetra.model.ModelException;
import com.calbetra.model.action.ActionException;
import com.calbetra.model.action.ActionResponse;
import com.calbetra.model.action.ActionResult;
import com.calbetra.model.adapter.response.IViewAction;
import com.calbetra.securities.ISecuritiesDB;
import com.calbetra.securities.SearchFilter;
import com.calbetra.securities.SearchResult;
import com.calbetra.securities.SecuritiesDBException;
import com.calbetra.securities.Security;
import com.calbetra.securities.model.SecuritiesModel;
import com.calbetra.securities.onlinedb.OnlineDBException;
import com.calbetra.utils.CollectionUtils;

import java.util.Locale;

public class LUSearchAction extends SearchAction {

	@Override
	public ActionResult execute(Model model, ValueBase base, Context context,
			ChangeSet updates, Locale locale) throws ModelException, ActionException {	
		
		// get the db
		ISecuritiesDB db = getSecuritiesDB(model, base);
		// Without a database the action fails with the "nodb" key before any filter is built.
		if(db == null) {	// no db
			throw new ActionException("nodb", (Object[])null); 
		}

		// fill and validate filter
		SearchFilter filter = buildSearchFilter(model, base, StandardContext.GLOBAL);
		// execute search
		SearchResult searchResults = null;
		// Catch order matters: a SecuritiesDBException yields a failure response with no retry,
		// while an OnlineDBException or any other exception falls back to searchOffline, whose
		// result is returned directly.
		try {
			searchResults = db.search(filter);
		}
		catch(SecuritiesDBException e) {
			Loggers.searchLogger().error(
					CallDescriber.describe(this, "model", model, "base", base, "context", context, "updates", updates, "locale", locale) + ": DB error",
					e
			);
			// The response carries the "dberror" message key and an empty view action array.
			return new ActionResult(new ActionResponse(false, new Message("dberror", 
					MessageOptions.Buttons.OK)), new IViewAction[0]);
		} catch (OnlineDBException e) {
			Loggers.searchLogger().error(
					CallDescriber.describe(this, "model", model, "base", base, "context", context, "updates", updates, "locale", locale)
					+ ": online search not accessible/available",
					e
			);
			// if we're online, try to search offline if there is a local db locally available
			return searchOffline(model, base, updates, locale);
		} catch (Exception e) {
			Loggers.searchLogger().error(
					CallDescriber.describe(this, "model", model, "base", base, "context", context, "updates", updates, "locale", locale) + ": online search failed",
					e
			);
			// try to search offline if there is a local db locally available
			return searchOffline(model, base, updates, locale);
		}
		// response
		ActionResponse response = new ActionResponse(true);
		// notify about empty or discarded results
		if((searchResults == null) || CollectionUtils.size(searchResults.getResults()) == 0) {
			String key = null;
			// The offline wording is chosen only when the database is offline and the offline
			// search flag is Boolean.TRUE. A TRUE "runOnClient" value then selects the local
			// variant, and anything else selects the web variant.
			if(!db.isOnline() && Boolean.TRUE.equals(getValue(model, base, StandardContext.GLOBAL, getSecuritiesModel().offlineSearchId()))) {
				key = Boolean.TRUE.equals(getValue(model, base, StandardContext.GLOBAL, "runOnClient")) ? 
						"emptyOfflineSearchResult.local" : "emptyOfflineSearchResult.web";
			}
			else {
				// Every other empty result, including an offline database without that flag, uses
				// the online wording.
				key = "emptyOnlineSearchResult";
			}
			if(key != null) {
				response.addMessage(new Message(key, MessageOptions.Buttons.NONE));
			}
		}
		else if(searchResults.isTruncated()) {	// results discarded
			// The arguments are the total hit count and the number of results kept, for example
			// 250 and 100 when only 100 of 250 hits came back; the key suffix follows
			// db.isOnline().
			response.addMessage(new Message(
					MessageOptions.Buttons.NONE,
					"discardedSearchResults." + (db.isOnline() ? "online" : "offline"),
					new Object[] {searchResults.getTotalCount(), searchResults.getResults().size()}));
			
		}
		// fill search result table
		fillResultTable(model, base, StandardContext.GLOBAL, searchResults == null ? null : searchResults.getResults(), updates, locale);

		return new ActionResult(response, new IViewAction[0]);
	}

	/**
	 * Reads only the institution-search state and the four type flags, and any form value other
	 * than Boolean.TRUE leaves a type off.
	 */
	protected SearchFilter buildSearchFilter(Model model, ValueBase base, Context context) throws ModelException {
		SecuritiesModel securitiesModel = getSecuritiesModel();
		SearchFilter filter = new SearchFilter();
		if(isInstitutionSearch(model, base)) {
			filter.setInstitutionSearch(true);
		}
		
		filter.setShares(Boolean.TRUE.equals(getValue(model, base, context, securitiesModel.sharesId())));
		filter.setBonds(Boolean.TRUE.equals(getValue(model, base, context, securitiesModel.bondsId())));
		filter.setFunds(Boolean.TRUE.equals(getValue(model, base, context, securitiesModel.fundsId())));
		filter.setOthers(Boolean.TRUE.equals(getValue(model, base, context, securitiesModel.othersId())));
		// An invalid filter is logged at info level and stops the search with a ModelException
		// keyed "invalidSearchFilter", which execute lets propagate.
		if(!SearchFilter.Validator.isValid(filter, model, base, context, securitiesModel, false)) {
			Loggers.modelLogger().info(CallDescriber.describe(this, "model", model, "base", base, "context", context) + ": invalid search filter, cancelling search.");
			throw new ModelException("invalidSearchFilter", new Object[0]);
		}
		
		return filter;
	}
	
	@Override
	protected void fillResultColumns(Security security,
			Model model, ValueBase base, Context context, ChangeSet updates, Locale locale) {
		// Fills one result row in the given context with the id, valor number, name, currency and
		// nominal amount of the security.
		setValue(model, base, context, getSecuritiesModel().resultIdColumnId(), security.getId(), updates);
		setValue(model, base, context, getSecuritiesModel().resultValorNumberColumnId(), security.getAttribute("VALORNUMBER"), updates);
		// An institution search shows the INSTITUTION_IDENTIFIER attribute in the name column
		// instead of the localized name.
		setValue(model, base, context, getSecuritiesModel().resultNameColumnId(), 
				isInstitutionSearch(model, base) ? security.getAttribute("INSTITUTION_IDENTIFIER") : security.getName(locale), updates);
		setValue(model, base, context, getSecuritiesModel().resultCurrencyColumnId(), security.getAttribute("CURRENCY"), updates);
		setValue(model, base, context, getSecuritiesModel().resultNominalAmountColumnId(), security.getAttribute("NOMINAL_AMOUNT"), updates);
	}
}
