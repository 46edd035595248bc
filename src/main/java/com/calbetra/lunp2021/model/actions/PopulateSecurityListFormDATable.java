/*
 * Fills the securityList_FormDA table from the securities kept by the DA filter, with the same row
 * walk as the AB table. The inherited populateRows calls populateRow for each kept security and
 * then for each of its additions/divestitures, with a rising rowIndex, and trims leftover rows at
 * the end. Each call reuses or appends a table row, copies the security's columns into DA_ fields,
 * and finishes with the row kind and the three addition/divestiture fields.
 */
package com.calbetra.lunp2021.model.actions;

import com.calbetra.outcome.Outcome;
import com.calbetra.transaction.ModelContext;
import com.calbetra.transaction.TransactionException;
import com.calbetra.transaction.Transaction;
import com.calbetra.model.Model;
import com.calbetra.model.ValueNode;
import com.calbetra.model.ListNode;
import com.calbetra.model.ModelException;

public class PopulateSecurityListFormDATable extends PopulateSecuritiesFormTable {
	/**
	 * The list node filled, extended and trimmed by the inherited populateRows through
	 * getNodeName.
	 */
	private static final String nodeName = "securityList_FormDA";
	/**
	 * Its value is evaluated as an expression per security. This filter is independent of the AB
	 * one, so a security can land in both tables, one or neither. Example: 3 securities where only
	 * one passes and it has one addition leaves this table with exactly 2 rows.
	 */
	private static final String filterNodeName = "securityList_FormDA_Filter";
	

	@Override
	protected void populateRow(Model model, Transaction transaction, ModelContext modelContext, Outcome outcome, ModelContext securityListContext, ModelContext additionDivestitureContext, ListNode listOfSecuritiesFormDANode, int rowIndex) throws TransactionException, ModelException {
		// rowIndex counts only the rows this table keeps, starting at 0. Existing rows are
		// overwritten in place.
		ModelContext nodeContextDA = listOfSecuritiesFormDANode.getEntryContext(transaction, modelContext, rowIndex);
		if(nodeContextDA == null) {
			// Appending at the end matches rowIndex because indexes arrive in ascending order
			// without gaps.
			nodeContextDA = listOfSecuritiesFormDANode.appendRow(transaction, modelContext, outcome);
		}							
		// Every row, addition/divestiture rows included, repeats these fields from the parent
		// security's context.
		setNodeValue(model, transaction, nodeContextDA, "DA_Kind", getNodeValue(model, transaction, securityListContext, getColumns().getKindNameColumn()), outcome, ValueNode.ChangeOrigin.INTERNAL);
		setNodeValue(model, transaction, nodeContextDA, "DA_Rubric", getNodeValue(model, transaction, securityListContext, getColumns().getRubricColumn()), outcome, ValueNode.ChangeOrigin.INTERNAL);
		setNodeValue(model, transaction, nodeContextDA, "DA_Code", getNodeValue(model, transaction, securityListContext, getColumns().getCodeColumn()), outcome, ValueNode.ChangeOrigin.INTERNAL);
		setNodeValue(model, transaction, nodeContextDA, "DA_FaceValueQuantity", getNodeValue(model, transaction, securityListContext, getColumns().getFaceValueQuantityColumn()), outcome, ValueNode.ChangeOrigin.INTERNAL);
		setNodeValue(model, transaction, nodeContextDA, "DA_ValorNumber", getNodeValue(model, transaction, securityListContext, getColumns().getValorNumberAltColumn()), outcome, ValueNode.ChangeOrigin.INTERNAL);
		setNodeValue(model, transaction, nodeContextDA, "DA_Isin", getNodeValue(model, transaction, securityListContext, getColumns().getIsinColumn()), outcome, ValueNode.ChangeOrigin.INTERNAL);
		// The description column is named by a literal, not through getColumns().
		setNodeValue(model, transaction, nodeContextDA, "DA_Description", getNodeValue(model, transaction, securityListContext, "securityListColumn_Description"), outcome, ValueNode.ChangeOrigin.INTERNAL);
		setNodeValue(model, transaction, nodeContextDA, "DA_Issue", getNodeValue(model, transaction, securityListContext, getColumns().getIssueColumn()), outcome, ValueNode.ChangeOrigin.INTERNAL);
		setNodeValue(model, transaction, nodeContextDA, "DA_Redemption", getNodeValue(model, transaction, securityListContext, getColumns().getRedemptionColumn()), outcome, ValueNode.ChangeOrigin.INTERNAL);
		setNodeValue(model, transaction, nodeContextDA, "DA_TaxValueEndOfYear", getNodeValue(model, transaction, securityListContext, getColumns().getTaxValueEndOfYearColumn()), outcome, ValueNode.ChangeOrigin.INTERNAL);
		setNodeValue(model, transaction, nodeContextDA, "DA_TaxValueEndOfYearRubricC", getNodeValue(model, transaction, securityListContext, getColumns().getTaxValueEndOfYearRubricCColumn()), outcome, ValueNode.ChangeOrigin.INTERNAL);
		setNodeValue(model, transaction, nodeContextDA, "DA_GrossRevenue", getNodeValue(model, transaction, securityListContext, getColumns().getGrossRevenueColumn()), outcome, ValueNode.ChangeOrigin.INTERNAL);
		setNodeValue(model, transaction, nodeContextDA, "DA_GrossRevenueRubricC", getNodeValue(model, transaction, securityListContext, getColumns().getGrossRevenueRubricCColumn()), outcome, ValueNode.ChangeOrigin.INTERNAL);
		// The two flat-rate tax charging fields and RevenueTaxSecureUSA are copied only into this
		// table; the owner, currency, interest rate and account number fields are copied only into
		// the AB table.
		setNodeValue(model, transaction, nodeContextDA, "DA_RevenueFlatRateTaxChargingPercentage", getNodeValue(model, transaction, securityListContext, getColumns().getRevenueFlatRateTaxChargingPercentageColumn()), outcome, ValueNode.ChangeOrigin.INTERNAL);
		setNodeValue(model, transaction, nodeContextDA, "DA_RevenueFlatRateTaxCharging", getNodeValue(model, transaction, securityListContext, getColumns().getRevenueFlatRateTaxChargingColumn()), outcome, ValueNode.ChangeOrigin.INTERNAL);
		setNodeValue(model, transaction, nodeContextDA, "DA_RevenueTaxSecureUSA", getNodeValue(model, transaction, securityListContext, getColumns().getRevenueTaxSecureUsaColumn()), outcome, ValueNode.ChangeOrigin.INTERNAL);
		setNodeValue(model, transaction, nodeContextDA, "DA_isDBEntry", getNodeValue(model, transaction, securityListContext, getColumns().getIsUnchangedDbEntryColumn()), outcome, ValueNode.ChangeOrigin.INTERNAL);
		// A null additionDivestitureContext means the security's own row, written before its
		// addition/divestiture rows.
		if (additionDivestitureContext == null) {
			// The RowKind constant's toString gives security here and additionDivestiture in the
			// other branch.
			setNodeValue(model, transaction, nodeContextDA, "DA_RowType", RowKind.SECURITY_ROW, outcome, ValueNode.ChangeOrigin.INTERNAL);			
			// A reused row that held an addition/divestiture loses its three fields.
			setNodeValue(model, transaction, nodeContextDA, "DA_AdditionDivestitureQuantity", null, outcome, ValueNode.ChangeOrigin.INTERNAL);
			setNodeValue(model, transaction, nodeContextDA, "DA_AdditionDivestitureDate", null, outcome, ValueNode.ChangeOrigin.INTERNAL);
			setNodeValue(model, transaction, nodeContextDA, "DA_AdditionDivestitureReason", null, outcome, ValueNode.ChangeOrigin.INTERNAL);
		} else {
			// Addition/divestiture copy up
			setNodeValue(model, transaction, nodeContextDA, "DA_RowType", RowKind.ADDITION_DIVESTITURE_ROW, outcome, ValueNode.ChangeOrigin.INTERNAL);
			// Written only for addition/divestiture rows.
			setNodeValue(model, transaction, nodeContextDA, "DA_AdditionDivestitureQuantity", getNodeValue(model, transaction, additionDivestitureContext, getColumns().getAdditionDivestitureQuantityColumn()), outcome, ValueNode.ChangeOrigin.INTERNAL);
			// Quantity, date and reason come from the addition/divestiture entry, not from the
			// security row.
			setNodeValue(model, transaction, nodeContextDA, "DA_AdditionDivestitureDate", getNodeValue(model, transaction, additionDivestitureContext, getColumns().getAdditionDivestitureDateColumn()), outcome, ValueNode.ChangeOrigin.INTERNAL);
			setNodeValue(model, transaction, nodeContextDA, "DA_AdditionDivestitureReason", getNodeValue(model, transaction, additionDivestitureContext, getColumns().getAdditionDivestitureReasonColumn()), outcome, ValueNode.ChangeOrigin.INTERNAL);
		}
	}

	/**
	 * Read by the inherited filterEntries before any row is filled.
	 */
	@Override
	protected String getFilterNodeName() {
		return filterNodeName;
	}

	/**
	 * Also decides which table populateRows trims after the last filled index.
	 */
	@Override
	protected String getNodeName() {
		return nodeName;
	}
}
