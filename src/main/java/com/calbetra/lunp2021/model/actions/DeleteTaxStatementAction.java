package com.calbetra.lunp2021.model.actions;

import com.calbetra.changes.ChangeSet;
import com.calbetra.data.Context;
import com.calbetra.data.DataException;
import com.calbetra.data.StandardContext;
import com.calbetra.data.ValueBase;
import com.calbetra.debug.CallDescriber;
import com.calbetra.logging.Loggers;
import com.calbetra.lunp2021.model.taxstatements.adapters.TaxStatementFieldAdapter;
import com.calbetra.model.Model;
import com.calbetra.model.ModelException;
import com.calbetra.model.NodeException;
import com.calbetra.model.TableException;
import com.calbetra.model.TableNode;
import com.calbetra.model.ValueNode;
import com.calbetra.model.action.AbstractModelAction;
import com.calbetra.model.action.ActionException;
import com.calbetra.model.action.ActionResult;
import com.calbetra.taxstatement.model.TaxStatementModelAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DeleteTaxStatementAction extends AbstractModelAction {

	private static final String taxStatementsNodeName = "taxStatements";
	private static final String liabilitiesDetailIdKey = "liabilitiesDetailTaxStatementId";
	private static final String securityIdKey = "securityTaxStatementId";
	
	private final String fileNameKey = "taxStatementFileName";
	private final String deletedStatementsKey = "deletedTaxStatements";
	
	private final TaxStatementModelAdapter taxStatementAdapter = new TaxStatementFieldAdapter();

	private boolean skipStatementUpdate = false;
	
	/**
	 * Rows in the liability and security tables carrying the statement's id are removed
	 * first, then the file name is recorded, and the statement row is deleted last. Any error is
	 * logged, and the steps already done are not undone here.
	 */
	@Override
	public ActionResult execute(Model model, ValueBase base, Context context, ChangeSet updates, Locale locale)
			throws DataException, NodeException, ModelException, ActionException {
		
		// With no statement id, the detail rows are kept and only the statement row itself is
		// deleted.
		String statementId = (String) model.getValue(base, context, taxStatementAdapter.getTaxStatementIdKey());

		try {					
			if (statementId != null) {
				deleteLiabilityDetails(model, base, StandardContext.GLOBAL, updates, statementId);
				deleteSecurityEntries(model, base, StandardContext.GLOBAL, updates, statementId);
			}

			updateDeletedStatements(model, base, context, updates);
			
			((TableNode)model.getNode(taxStatementsNodeName)).deleteRow(base, StandardContext.GLOBAL, context, updates);
        
		} catch (DataException | NodeException | TableException | ModelException e) {
        	Loggers.taxStatementLogger().error(CallDescriber.describe(this, "Couldn't delete the data belonging to the taxStatement."), e);
        }
		return null;
	}
	
	
	/**
	 * Appends the file name to a comma-separated list, for example "a.pdf" plus "b.pdf" gives
	 * "a.pdf,b.pdf". A null or empty name leaves the list unchanged.
	 */
	private void updateDeletedStatements(Model model, ValueBase base, Context context, ChangeSet updates) throws NodeException, DataException, ModelException {
		if(skipStatementUpdate) {
			return;
		}

		String fileName = (String) model.getValue(base, context, fileNameKey);
		if(fileName != null && !fileName.isEmpty()) {
			String deletedStatements = (String)model.getValue(base, StandardContext.GLOBAL, deletedStatementsKey);
			if(deletedStatements != null && !deletedStatements.isEmpty()) {
				fileName = String.format("%s,%s", deletedStatements, fileName);
			}
			model.updateValue(base, StandardContext.GLOBAL, deletedStatementsKey, fileName, updates, ValueNode.ChangeSource.USER);
		}
	}
	
	/**
	 * For all LiabilitiesDetail nodes entries deletes all rows that belong to the given statement by its id.
	 *
	 * @param model			the model
	 * @param currentBase	the base for accessing the values.
	 * @param context		the context for accessing the values.
	 * @param updates		Stores any changes made by the code, so they could be undone later.
	 * @param statementId		The id of the tax statement
	 * @throws TableException
	 * @throws DataException
	 * @throws ModelException
	 */
	@SuppressWarnings("unchecked")
	private void deleteLiabilityDetails(Model model, ValueBase currentBase, Context context, ChangeSet updates, String statementId) throws DataException, NodeException, TableException, ModelException {
		// Matching rows are collected first and deleted afterwards, so the context list is not
		// changed while it is being iterated.
		List<Context> rowsToBeDeleted = new ArrayList<>();
		TableNode table = (TableNode) model.getNode(taxStatementAdapter.getLiabilitiesDetailKey());

		List<Context> contexts = (List<Context>) (List<?>) table.getEntryContexts(currentBase, context);
		for (Context tmpContext : contexts) {
			String rowStatementId = (String) model.getValue(currentBase, tmpContext, liabilitiesDetailIdKey);
			if(statementId.equals(rowStatementId)) {
				rowsToBeDeleted.add(tmpContext);
			}
		}

		if(!rowsToBeDeleted.isEmpty()) {
			for(Context tmpContext : rowsToBeDeleted) {
				table.deleteRow(currentBase, context, tmpContext, updates);				
			}
		}
	}
	
	/**
	 * For all security node entries deletes all rows that belong to the given statement by its id.
	 *
	 * @param model			the model
	 * @param currentBase	the base for accessing the values.
	 * @param context		the context for accessing the values.
	 * @param updates		Stores any changes made by the code, so they could be undone later.
	 * @param statementId		The id of the tax statement
	 * @throws TableException
	 * @throws DataException
	 * @throws ModelException
	 */
	@SuppressWarnings("unchecked")
	private void deleteSecurityEntries(Model model, ValueBase currentBase, Context context, ChangeSet updates, String statementId) throws DataException, NodeException, TableException, ModelException {
		// Matching rows are collected first and deleted afterwards, so the context list is not
		// changed while it is being iterated.
		List<Context> rowsToBeDeleted = new ArrayList<>();
		TableNode table = (TableNode) model.getNode(taxStatementAdapter.getSecurityListName());

		List<Context> contexts = (List<Context>) (List<?>) table.getEntryContexts(currentBase, context);
		for (Context tmpContext : contexts) {
			String rowStatementId = (String) model.getValue(currentBase, tmpContext, securityIdKey);
			if(statementId.equals(rowStatementId)) {
				rowsToBeDeleted.add(tmpContext);
			}
		}

		if(!rowsToBeDeleted.isEmpty()) {
			for(Context tmpContext : rowsToBeDeleted) {
				table.deleteRow(currentBase, context, tmpContext, updates);				
			}
		}
	}

	/**
	 * @param skipStatementUpdate defined skip of updating the deletedStatements node
	 */
	public void setSkipStatementUpdate(boolean skipStatementUpdate) {
		this.skipStatementUpdate = skipStatementUpdate;
	}
}
