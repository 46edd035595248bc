/*
 * Fills the securityList_FormAB table with the securities kept by the AB filter expression. The
 * inherited execute and populateRows drive it: each kept security gets a security row, then one
 * row per entry of its addition/divestiture list, with rowIndex counting up from 0 across all of
 * them. Rows past the last index are deleted afterward. Each populateRow call reuses the table row
 * at rowIndex or appends one, copies the security's columns into the AB_ fields, then writes the
 * row kind and sets or clears the three addition/divestiture fields.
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

public class PopulateSecurityListFormABTable extends PopulateSecuritiesFormTable {
	/**
	 * Name of the list node that the base class looks up through getNodeName, then fills, appends
	 * to and trims.
	 */
	private static final String nodeName = "securityList_FormAB";
	/**
	 * The value of this node, read as a String in the owner context, is parsed as an expression
	 * and evaluated once per security row. Only rows where it yields Boolean.TRUE reach
	 * populateRow, so a null or non-boolean result leaves the security out of this table.
	 */
	private static final String filterNodeName = "securityList_FormAB_Filter";
	

	@Override
	protected void populateRow(Model model, Transaction transaction, ModelContext modelContext, Outcome outcome, ModelContext securityListContext, ModelContext additionDivestitureContext, ListNode listOfSecuritiesFormABNode, int rowIndex) throws TransactionException, ModelException {
		// Example: with 2 existing rows and 4 to fill, indexes 0 and 1 overwrite those rows. When
		// the lookups at 2 and 3 yield null, a row is appended each time.
		ModelContext nodeContextAB = listOfSecuritiesFormABNode.getEntryContext(transaction, modelContext, rowIndex);
		if(nodeContextAB == null) {
			// appendRow adds at the end, not at rowIndex. This lines up because populateRows
			// passes indexes in ascending order, each one more than the last.
			nodeContextAB = listOfSecuritiesFormABNode.appendRow(transaction, modelContext, outcome);
		}							
		// Every row, each addition/divestiture row included, repeats these columns from its parent
		// security's context. A security with two additions/divestitures therefore shows the same
		// kind, code and tax values on three consecutive rows.
		setNodeValue(model, transaction, nodeContextAB, "AB_Kind", getNodeValue(model, transaction, securityListContext, getColumns().getKindNameColumn()), outcome, ValueNode.ChangeOrigin.INTERNAL);
		setNodeValue(model, transaction, nodeContextAB, "AB_Rubric", getNodeValue(model, transaction, securityListContext, getColumns().getRubricColumn()), outcome, ValueNode.ChangeOrigin.INTERNAL);
		setNodeValue(model, transaction, nodeContextAB, "AB_Code", getNodeValue(model, transaction, securityListContext, getColumns().getCodeColumn()), outcome, ValueNode.ChangeOrigin.INTERNAL);
		setNodeValue(model, transaction, nodeContextAB, "AB_Owner", getNodeValue(model, transaction, securityListContext, getColumns().getOwnerColumn()), outcome, ValueNode.ChangeOrigin.INTERNAL);
		setNodeValue(model, transaction, nodeContextAB, "AB_OriginalCurrency", getNodeValue(model, transaction, securityListContext, getColumns().getOriginalCurrencyColumn()), outcome, ValueNode.ChangeOrigin.INTERNAL);
		setNodeValue(model, transaction, nodeContextAB, "AB_InterestRate", getNodeValue(model, transaction, securityListContext, getColumns().getInterestRateColumn()), outcome, ValueNode.ChangeOrigin.INTERNAL);
		setNodeValue(model, transaction, nodeContextAB, "AB_FaceValueQuantity", getNodeValue(model, transaction, securityListContext, getColumns().getFaceValueQuantityColumn()), outcome, ValueNode.ChangeOrigin.INTERNAL);
		setNodeValue(model, transaction, nodeContextAB, "AB_AccountNumber", getNodeValue(model, transaction, securityListContext, getColumns().getAccountNumberColumn()), outcome, ValueNode.ChangeOrigin.INTERNAL);
		setNodeValue(model, transaction, nodeContextAB, "AB_ValorNumber", getNodeValue(model, transaction, securityListContext, getColumns().getValorNumberAltColumn()), outcome, ValueNode.ChangeOrigin.INTERNAL);
		setNodeValue(model, transaction, nodeContextAB, "AB_Isin", getNodeValue(model, transaction, securityListContext, getColumns().getIsinColumn()), outcome, ValueNode.ChangeOrigin.INTERNAL);
		// The description is read from the column with the literal name
		// securityListColumn_Description rather than through getColumns().
		setNodeValue(model, transaction, nodeContextAB, "AB_Description", getNodeValue(model, transaction, securityListContext, "securityListColumn_Description"), outcome, ValueNode.ChangeOrigin.INTERNAL);
		setNodeValue(model, transaction, nodeContextAB, "AB_TaxValueBase", getNodeValue(model, transaction, securityListContext, getColumns().getTaxValueBaseColumn()), outcome, ValueNode.ChangeOrigin.INTERNAL);
		setNodeValue(model, transaction, nodeContextAB, "AB_Issue", getNodeValue(model, transaction, securityListContext, getColumns().getIssueColumn()), outcome, ValueNode.ChangeOrigin.INTERNAL);
		setNodeValue(model, transaction, nodeContextAB, "AB_Redemption", getNodeValue(model, transaction, securityListContext, getColumns().getRedemptionColumn()), outcome, ValueNode.ChangeOrigin.INTERNAL);
		setNodeValue(model, transaction, nodeContextAB, "AB_TaxValueEndOfYear", getNodeValue(model, transaction, securityListContext, getColumns().getTaxValueEndOfYearColumn()), outcome, ValueNode.ChangeOrigin.INTERNAL);
		setNodeValue(model, transaction, nodeContextAB, "AB_TaxValueEndOfYearRubricA", getNodeValue(model, transaction, securityListContext, getColumns().getTaxValueEndOfYearRubricAColumn()), outcome, ValueNode.ChangeOrigin.INTERNAL);
		setNodeValue(model, transaction, nodeContextAB, "AB_TaxValueEndOfYearRubricB", getNodeValue(model, transaction, securityListContext, getColumns().getTaxValueEndOfYearRubricBColumn()), outcome, ValueNode.ChangeOrigin.INTERNAL);
		setNodeValue(model, transaction, nodeContextAB, "AB_GrossRevenue", getNodeValue(model, transaction, securityListContext, getColumns().getGrossRevenueColumn()), outcome, ValueNode.ChangeOrigin.INTERNAL);
		setNodeValue(model, transaction, nodeContextAB, "AB_GrossRevenueRubricA", getNodeValue(model, transaction, securityListContext, getColumns().getGrossRevenueRubricAColumn()), outcome, ValueNode.ChangeOrigin.INTERNAL);
		setNodeValue(model, transaction, nodeContextAB, "AB_GrossRevenueRubricB", getNodeValue(model, transaction, securityListContext, getColumns().getGrossRevenueRubricBColumn()), outcome, ValueNode.ChangeOrigin.INTERNAL);
		setNodeValue(model, transaction, nodeContextAB, "AB_isDBEntry", getNodeValue(model, transaction, securityListContext, getColumns().getIsUnchangedDbEntryColumn()), outcome, ValueNode.ChangeOrigin.INTERNAL);
		// A null additionDivestitureContext marks the security's own row, which populateRows emits
		// before that security's addition/divestiture rows.
		if (additionDivestitureContext == null) {
			// The RowKind constant itself is passed as the value; its toString gives security here
			// and additionDivestiture in the other branch.
			setNodeValue(model, transaction, nodeContextAB, "AB_RowType", RowKind.SECURITY_ROW, outcome, ValueNode.ChangeOrigin.INTERNAL);			
			// A reused row that held an addition/divestiture loses its three fields.
			setNodeValue(model, transaction, nodeContextAB, "AB_AdditionDivestitureQuantity", null, outcome, ValueNode.ChangeOrigin.INTERNAL);
			setNodeValue(model, transaction, nodeContextAB, "AB_AdditionDivestitureDate", null, outcome, ValueNode.ChangeOrigin.INTERNAL);
			setNodeValue(model, transaction, nodeContextAB, "AB_AdditionDivestitureReason", null, outcome, ValueNode.ChangeOrigin.INTERNAL);
		} else {
			// Addition/divestiture copy up
			setNodeValue(model, transaction, nodeContextAB, "AB_RowType", RowKind.ADDITION_DIVESTITURE_ROW, outcome, ValueNode.ChangeOrigin.INTERNAL);
			// Only addition/divestiture rows get values in these three fields.
			setNodeValue(model, transaction, nodeContextAB, "AB_AdditionDivestitureQuantity", getNodeValue(model, transaction, additionDivestitureContext, getColumns().getAdditionDivestitureQuantityColumn()), outcome, ValueNode.ChangeOrigin.INTERNAL);
			// The quantity above, and the date and reason here, come from
			// additionDivestitureContext, one entry of this security's detail list. All other
			// fields still come from the security.
			setNodeValue(model, transaction, nodeContextAB, "AB_AdditionDivestitureDate", getNodeValue(model, transaction, additionDivestitureContext, getColumns().getAdditionDivestitureDateColumn()), outcome, ValueNode.ChangeOrigin.INTERNAL);
			setNodeValue(model, transaction, nodeContextAB, "AB_AdditionDivestitureReason", getNodeValue(model, transaction, additionDivestitureContext, getColumns().getAdditionDivestitureReasonColumn()), outcome, ValueNode.ChangeOrigin.INTERNAL);
		}
	}

	/**
	 * Read by the inherited filterEntries once per execute, before any row is filled.
	 */
	@Override
	protected String getFilterNodeName() {
		return filterNodeName;
	}

	/**
	 * Also used by populateRows to trim: rows are deleted from the end down to the first unfilled
	 * index. With 5 existing rows and 3 filled, rows 4 and 3 go and rows 0 to 2 remain.
	 */
	@Override
	protected String getNodeName() {
		return nodeName;
	}
}
