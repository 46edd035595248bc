/*
 * Deletes one tax statement by file name. findStatementContext scans the row contexts of the
 * taxStatements entry node for the first row whose taxStatementFileName equals the given name.
 * deleteStatement then runs a DeleteTaxStatementAction on that row and wraps the result with
 * DocumentResults.create. Both methods log any exception and return null, so null covers both a
 * missing statement and a failed deletion.
 */
package com.calbetra.lunp2021.model.taxstatements;

import com.calbetra.context.Base;
import com.calbetra.context.Scope;
import com.calbetra.fk.api.document.Document;
import com.calbetra.fk.impl.result.DocumentResults;
import com.calbetra.fk.impl.session.SessionApi;
import com.calbetra.lunp2021.model.actions.DeleteTaxStatementAction;
import com.calbetra.model.EntryNode;
import com.calbetra.model.Model;

import java.util.Collection;
import java.util.Locale;

/**
 * Service for deleting one tax statement at a time
 */
public class TaxStatementDeleter {
	
	private final String statementsNodeName = "taxStatements";
	private final String fileNameKey = "taxStatementFileName";
	
	private SessionApi api;
	
	public TaxStatementDeleter(SessionApi api) {
		this.api = api;
	}
	
	/**
	 * Execute action of deleting the tax statement with the given name.
	 * 
	 * @param statementName the name of tax statement to delete
	 * @param locale the locale
	 * @return the {@link Document} document object, or null if the statement was not found or the deletion failed
	 */
	public Document deleteStatement(String statementName, Locale locale) {
		try {
			Model model = api.getModel();
			Base base = api.getBase();
			
			com.calbetra.context.Context rowContext = findStatementContext(statementName, model, base);
			if (rowContext == null)
				return null;
			
			DeleteTaxStatementAction action = new DeleteTaxStatementAction();
			// Configured before execute runs. The feedback object created next collects the
			// action's errors.
			action.setSkipStatementUpdate(true);
			com.calbetra.fk.impl.action.ActionFeedback feedback = new com.calbetra.fk.impl.action.ActionFeedback();
			// Java evaluates arguments left to right, so execute has filled feedback before
			// !feedback.hasErrors() is read as the success flag.
			return DocumentResults.create(action.execute(model, base, rowContext, feedback, locale), api, feedback, !feedback.hasErrors());
		}
		catch (Exception e) {
			com.calbetra.logging.Loggers.getLogger().error(
				com.calbetra.diagnostics.LogMessages.describe(this,
				String.format("Could not deleting tax statement with name: %s", statementName)),
				e
			);
		}
		return null;
	}

	private com.calbetra.context.Context findStatementContext(String statementName, Model model, Base base) {
		EntryNode statementsNode = (EntryNode) model.getNode(statementsNodeName);
		Collection<?> statementContexts;
		try {
			// Rows are read in global scope. If two rows share the file name, the first one
			// returned wins.
			statementContexts = statementsNode.getEntryContexts(base, Scope.GLOBAL);
			for (Object entry : statementContexts) {
				com.calbetra.context.Context taxStatementContext = (com.calbetra.context.Context) entry;
				String taxStatementFileName = (String) model.getValue(base, taxStatementContext, fileNameKey);
				// equals is called on statementName, so a null name throws NullPointerException,
				// which the catch below logs before null is returned.
				if (statementName.equals(taxStatementFileName))
					return taxStatementContext;
			}
		}
		catch (Exception e) {
			com.calbetra.logging.Loggers.getLogger().error(
				com.calbetra.diagnostics.LogMessages.describe(this,
				String.format("Could not getting row context of tax statement with name: %s", statementName)),
				e
			);
		}
		return null;
	}
}
