package com.calbetra.lunp2021.model.actions;

import com.calbetra.outcome.Outcome;
import com.calbetra.transaction.ModelContext;
import com.calbetra.transaction.TransactionException;
import com.calbetra.transaction.Transaction;
import com.calbetra.model.Model;
import com.calbetra.model.ModelException;
import com.calbetra.model.ModelStateException;
import com.calbetra.model.action.ActionException;
import com.calbetra.model.action.ActionResult;
import com.calbetra.model.actions.RemoveEmptyRowsAction;

import java.util.Locale;

/**
 * Removes the empty rows and then fills the A/B and D/A form tables from the list of securities.
 */
public class ListOfSecuritiesPostCloseAction extends RemoveEmptyRowsAction {

	/**
	 * Order matters: empty rows are removed before the form tables are filled, so both tables are
	 * built only from the rows that remain.
	 */
	@Override
	public ActionResult execute(Model model,Transaction transaction,ModelContext modelContext,Outcome outcome, Locale locale) throws TransactionException, ModelException, ModelStateException, ActionException {
		// This action removes empty rows
		super.execute(model, transaction, modelContext, outcome, locale);
		
		// Securities actions
		new PopulateSecurityListFormABTable().execute(model, transaction, modelContext, outcome, locale);
		// Each table action keeps its own row counter and cleanup, so the A/B and D/A tables are
		// filled independently of each other.
		new PopulateSecurityListFormDATable().execute(model, transaction, modelContext, outcome, locale);
		return null;
	}

}
