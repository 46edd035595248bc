/*
 * Walks every row of listOfSecurities. For each row whose valor number string passes
 * StringChecks.isValorNumber, it sets the online flag to false, clears the internal short
 * description, and takes the valor number through null and back to the value read, all as USER
 * changes. Each row runs in its own try block, so a failure is logged and the loop goes on.
 */
package com.calbetra.lunp2021.model.actions;

import com.calbetra.util.StringChecks;
import com.calbetra.outcome.Outcome;
import com.calbetra.logging.Log;
import com.calbetra.transaction.ModelContext;
import com.calbetra.transaction.TransactionException;
import com.calbetra.transaction.Transaction;
import com.calbetra.model.Model;
import com.calbetra.model.ListNode;
import com.calbetra.model.ModelException;
import com.calbetra.model.ModelStateException;
import com.calbetra.model.ValueNode;
import com.calbetra.model.action.AbstractModelAction;
import com.calbetra.model.action.ActionException;
import com.calbetra.model.action.ActionResult;

import java.util.List;
import java.util.Locale;

/**
 * For each imported security whose valor number passes the check, marks the row as not online,
 * clears the valor number and the short description and then sets the valor number again.
 */
public class SecuritiesPostImport extends AbstractModelAction {

	@SuppressWarnings("deprecation")
	@Override
	public ActionResult execute(Model model,Transaction transaction,ModelContext modelContext,Outcome outcome, Locale locale) throws TransactionException, ModelException, ModelStateException, ActionException {
		// The same list node the form table actions copy from; an empty list makes the action do
		// nothing.
		final ListNode listNode = (ListNode) model.getNode("listOfSecurities");
		List<ModelContext> listOfSecuritiesRows = listNode.getEntryContexts(transaction, modelContext);
		for(ModelContext listOfSecuritiesRow : listOfSecuritiesRows) {
			// Catching per row means an error, such as the String cast failing on another value
			// type, skips only that row. Updates already made to that row before the failure are
			// not undone here.
			try {
				final String valorNumberString = (String) model.getValue(transaction, listOfSecuritiesRow, "securityList_ValorNumber");
				// A null valor number is skipped before the check is called.
				if(valorNumberString != null && StringChecks.isValorNumber(valorNumberString)) {
					final ValueNode isOnlineNode = (ValueNode) model.getNode("securityList_IsOnline");
					final ValueNode valorNumberNode = (ValueNode) model.getNode("securityList_ValorNumber");
					final ValueNode descriptionNode = (ValueNode) model.getNode("securityList_shortDescription_Internal");
					isOnlineNode.updateValue(transaction, listOfSecuritiesRow, Boolean.FALSE, outcome, ValueNode.ChangeOrigin.USER);
					// Because the value is set to null here and to the saved string at the end,
					// the valor number changes twice and ends equal to what was read, with the
					// description cleared in between.
					valorNumberNode.updateValue(transaction, listOfSecuritiesRow, null, outcome, ValueNode.ChangeOrigin.USER);
					descriptionNode.updateValue(transaction, listOfSecuritiesRow, null, outcome, ValueNode.ChangeOrigin.USER);
					valorNumberNode.updateValue(transaction, listOfSecuritiesRow, valorNumberString, outcome, ValueNode.ChangeOrigin.USER);
				}				
			} catch (Exception e) {
				Log.getLogger().error("Unexpected error", e);
			} 
		}
		return null;
	}
}
