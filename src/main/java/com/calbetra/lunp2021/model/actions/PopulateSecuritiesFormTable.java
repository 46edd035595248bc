package com.calbetra.lunp2021.model.actions;

import com.calbetra.outcome.Outcome;
import com.calbetra.transaction.ModelContext;
import com.calbetra.transaction.TransactionException;
import com.calbetra.transaction.Transaction;
import com.calbetra.expression.ExpressionFactory;
import com.calbetra.expression.IExpression;
import com.calbetra.lunp2021.model.securities.DefaultSecurityListColumns;
import com.calbetra.model.Model;
import com.calbetra.model.ListNode;
import com.calbetra.model.ModelException;
import com.calbetra.model.ModelStateException;
import com.calbetra.model.action.ActionException;
import com.calbetra.model.action.ActionResult;
import com.calbetra.securities.model.actions.AbstractSecurityAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Populates a form table with data taken from the node
 * of the securities (listOfSecurities) adding 
 * an entry for each security and an entry for each security's addition / divestiture.
 * Only the securities matching the filter expression of the form are copied.
 */
public abstract class PopulateSecuritiesFormTable extends AbstractSecurityAction {
	private static final String listNodeName = "listOfSecurities";
	
	private final DefaultSecurityListColumns columns = new DefaultSecurityListColumns();
	
	protected DefaultSecurityListColumns getColumns() {
		return columns;
	}

	@Override
	public ActionResult execute(Model model, Transaction transaction, ModelContext modelContext, Outcome outcome,Locale locale) throws TransactionException, ModelException, ModelStateException, ActionException {		
		// The source list is looked up by name and cast to ListNode; the model must define this
		// node as a list.
		final ListNode listNode = (ListNode) model.getNode(PopulateSecuritiesFormTable.listNodeName);
		List<ModelContext> listRows = listNode.getEntryContexts(transaction, modelContext);
		listRows = filterEntries(model, transaction, listRows, modelContext, getFilterNodeName());
		populateRows(model, transaction, modelContext, outcome, listRows);
		return null;
	}

	/**
	 * Keeps only the rows for which the form's filter expression evaluates to Boolean.TRUE; a null
	 * or non-Boolean result drops the row. Input order is preserved.
	 */
	private List<ModelContext> filterEntries(Model model, Transaction transaction, List<ModelContext> rows, ModelContext modelContext, final String filterNodeName) {
		// The filter text is read from the node named by filterNodeName and parsed against the
		// root expression scope, so it must be a String expression valid at that scope.
		IExpression filterExpression = ExpressionFactory.newExpression(model, model.getExpressionScope().getRootScope(), (String) getNodeValue(model, transaction, modelContext, filterNodeName));		
		List<ModelContext> out = new ArrayList<ModelContext>();
		for (ModelContext context : rows) {
			if (Boolean.TRUE.equals(filterExpression.evaluate(transaction, context))) {
				out.add(context);
			}
		}
		return out;
	}

	/**
	 * Populate the form table adding an entry for each security and for each addition/divestiture inside each security
	 * @param model the application model
	 * @param transaction a transaction on the model
	 * @param modelContext a context in the model
	 * @param outcome the outcome
	 * @param rows the list of filtered security entries
	 */
	private void populateRows(Model model, Transaction transaction, ModelContext modelContext, Outcome outcome, List<ModelContext> rows) throws TransactionException, ModelException, ModelStateException {			
		final ListNode additionDivestitureDetailListNode = (ListNode) model.getNode(getColumns().getAdditionDivestitureDetailColumn());		
		final ListNode formTableNode = (ListNode) model.getNode(getNodeName());	
		// Single running index across all securities and their addition/divestiture entries; it is
		// both the next row to write and, after the loop, the number of rows in use.
		int additionDivestitureAddedIndex = 0;	
		for(ModelContext listContext : rows) {			
			// First row of the security			
			populateRow(model, transaction, modelContext, outcome, listContext, null /* security row */, formTableNode, additionDivestitureAddedIndex);
			additionDivestitureAddedIndex++;

			// Addition/divestiture rows
			List<ModelContext> additionDivestitureContexts = additionDivestitureDetailListNode.getEntryContexts(transaction, listContext);
			for(ModelContext additionDivestitureContext : additionDivestitureContexts) {
				// additionDivestiture row
				populateRow(model, transaction, modelContext, outcome, listContext, additionDivestitureContext, formTableNode, additionDivestitureAddedIndex);
				additionDivestitureAddedIndex++;				
			}					
		}

		// Cleanup
		final int rowCount = formTableNode.size(transaction, modelContext);
		// Rows past the last index written are left over from an earlier run; deleting from the
		// end keeps the lower indices valid while rows are removed. Example: 7 existing rows and 4
		// written means rows 6, 5 and 4 are deleted.
		for(int i = rowCount-1; i >= additionDivestitureAddedIndex; i--) {
			formTableNode.deleteRow(transaction, modelContext, i, outcome);
		}
	}
	
	/**
	 * toString returns the label, which is the value the subclasses write into the row type
	 * column.
	 */
	protected enum RowKind {
		SECURITY_ROW("security"),
		ADDITION_DIVESTITURE_ROW("additionDivestiture");

		private String label;

		RowKind(String label) {
			this.label = label;			
		}
		
		@Override
		public String toString() {
			return label;
		}
	}
	
	/**
	 * Populate one row of the form table
	 * @param model the application model
	 * @param transaction a transaction on the model
	 * @param modelContext the owner context
	 * @param outcome the outcome
	 * @param securityListContext the context in the security list
	 * @param additionDivestitureContext the context in the addition/divestiture node for this security, null for the security row
	 * @param formTableNode the form table node
	 * @param rowIndex the index of the row to fill
	 */
	protected abstract void populateRow(Model model, Transaction transaction, ModelContext modelContext, Outcome outcome, ModelContext securityListContext, ModelContext additionDivestitureContext, ListNode formTableNode, int rowIndex) throws TransactionException, ModelException;
	
	protected abstract String getFilterNodeName();
	
	protected abstract String getNodeName();
}
