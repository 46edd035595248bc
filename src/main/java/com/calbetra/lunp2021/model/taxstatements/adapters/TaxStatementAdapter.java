/*
 * Copies one tax statement from a source entry context into the target model and derives summary
 * rows from it. createTaxStatement stores the locale and rejects an ID already present in the
 * target's tax statement table. Otherwise it appends and registers a new row, copies header,
 * client and institution fields, then calls populateLiabilitiesDetails and saveSecurityTotals.
 * saveSecurityTotals folds all entries and all security positions into one appended security list
 * row. setTaxStatementFileName writes into the row registered by createTaxStatement, so it only
 * makes sense after that call has succeeded.
 */
package com.calbetra.lunp2021.model.taxstatements.adapters;

import com.calbetra.context.ContextException;
import com.calbetra.context.EntryContext;
import com.calbetra.context.RowContext;
import com.calbetra.context.RowContexts;
import com.calbetra.lunp2021.model.securities.DefaultSecurityListColumns;
import com.calbetra.log.Loggers;
import com.calbetra.math.Numbers;
import com.calbetra.message.dialog.Message;
import com.calbetra.message.dialog.TextMessage;
import com.calbetra.model.ActionContext;
import com.calbetra.model.ModelException;
import com.calbetra.model.TableNode;
import com.calbetra.model.action.ActionResult;
import com.calbetra.model.action.MessageAction;
import com.calbetra.model.adapter.response.IViewAction;
import com.calbetra.sampling.SamplingContext;
import com.calbetra.taxstatement.model.adapters.AbstractTaxStatementAdapter;
import com.calbetra.text.MessageBuilder;

import java.util.List;
import java.util.Locale;

/**
 * The five identity lookups at the end return null for every file name.
 */
public class TaxStatementAdapter extends AbstractTaxStatementAdapter {
	
	/**
	 * Target table that createTaxStatement scans for duplicate IDs and then appends the new tax
	 * statement row to.
	 */
	private static final String TAX_STATEMENTS_TABLE = "taxStatements";
	/**
	 * Column of each stored tax statement row that is compared with the incoming ID.
	 */
	private static final String TAX_STATEMENT_ID = "taxStatementId";
	private static final String TAX_STATEMENT_FILE_NAME = "taxStatementFileName";
	/**
	 * Liability detail rows get this column set to the constant PRIVATE, whatever the source
	 * liability holds.
	 */
	private static final String LIABILITIES_DETAIL_TYPE = "liabilitiesDetailType";
	private static final String PRIVATE = "private";
	private static final String LIABILITIES_DETAIL_TAX_STATEMENT_ID = "liabilitiesDetailTaxStatementId";
	
	/**
	 * Column of the appended security list row that receives the full, untrimmed tax statement ID.
	 */
	private static final String SECURITY_TAX_STATEMENT_ID = "securityTaxStatementId";
	private static final String DEPOT = "depot";
	/**
	 * Used as the text of the dialog message returned when the ID is already stored.
	 */
	private static final String DUPLICATE = "duplicate";
	
	/**
	 * Column names for the single security list row written by saveSecurityTotals.
	 */
	private DefaultSecurityListColumns columns;

	
	/**
	 * Creates new {@link TaxStatementAdapter} instance.
	 */
	public TaxStatementAdapter() {
		super(new TaxStatementFieldAdapter());
		
		this.columns = new DefaultSecurityListColumns();
	}

	@Override
	protected void populateLiabilityDetail(EntryContext entryContext, RowContext detailRow, RowContext liabilityRow, SamplingContext samplingContext) {
		
		// The ID must have at least 31 characters and the file name must be non-null, or the
		// substring calls below throw.
		String id = (String) getValue(entryContext, RowContexts.GLOBAL, getSourceColumns().getTaxStatementId());
		String fileName = (String) getValue(entryContext, RowContexts.GLOBAL, getSourceColumns().getFileName());
		String type = (String) getValue(entryContext, liabilityRow, getSourceColumns().getLiabilityName());
		
		// For example, file name "a.xml" and liability type "Loan" give "eSteAus: a.xml - <ID
		// chars 7 to 20> - <ID chars 29 and 30> - Loan". A file name longer than 30 characters
		// keeps only its first 30.
		StringBuilder liabilitiesDetailName = new StringBuilder();
		liabilitiesDetailName.append("eSteAus: ");
		liabilitiesDetailName.append(fileName.substring(0, Math.min(fileName.length(), 30)));
		liabilitiesDetailName.append(" - ");
		liabilitiesDetailName.append(id.substring(7, 21));
		liabilitiesDetailName.append(" - ");
		liabilitiesDetailName.append(id.substring(29, 31));
		liabilitiesDetailName.append(" - ");
		liabilitiesDetailName.append(type);

		setValue(getTargetColumns().getLiabilityName(), detailRow, liabilitiesDetailName.toString(), samplingContext, ActionContext.Source.USER);
		
		// Amount and interest come from the source liability row, while ID and file name above
		// come from the global row.
		copyRowValue(getTargetColumns().getLiabilityAmount(), detailRow, entryContext, liabilityRow, getSourceColumns().getLiabilityAmount(), samplingContext);
		copyRowValue(getTargetColumns().getLiabilityInterest(), detailRow, entryContext, liabilityRow, getSourceColumns().getLiabilityInterest(), samplingContext);
		putValue(LIABILITIES_DETAIL_TYPE, detailRow, PRIVATE, samplingContext);
		// Copying the ID links each detail row back to its tax statement.
		copyRowValue(LIABILITIES_DETAIL_TAX_STATEMENT_ID, detailRow, entryContext, RowContexts.GLOBAL, getSourceColumns().getTaxStatementId(), samplingContext);
	}
	
	public ActionResult createTaxStatement(EntryContext entryContext, SamplingContext samplingContext, Locale locale) {
		
		setLocale(locale);
		
		String id = (String) getValue(entryContext, RowContexts.GLOBAL, getSourceColumns().getTaxStatementId());
		TableNode taxStatements = (TableNode) getTargetModel().getNode(TAX_STATEMENTS_TABLE);
		
		try {
			// The raw-list cast only adapts the element type for the loop.
			for (RowContext taxStatement : (List<RowContext>) (List) taxStatements.getEntryContexts(getTargetContext(), RowContexts.GLOBAL)) {
				String storedId = (String) getRowValue(taxStatement, TAX_STATEMENT_ID);
				// Rows without a stored ID are skipped, and the match is exact and case-sensitive.
				// On the first match the method returns before appending a row or copying
				// anything.
				if (storedId != null && storedId.equals(id)) {
					return createMessageAction(DUPLICATE);
				}
			}
			
			// The appended row becomes the current tax statement row. setTaxStatementFileName
			// later reaches it through getTaxStatementRow.
			RowContext taxStatement = taxStatements.appendRow(getTargetContext(), RowContexts.GLOBAL, samplingContext);
			setTaxStatementRow(taxStatement);
			
		} catch (ModelException | ContextException e) {
			// A failure while scanning or appending ends the call with an unsuccessful result,
			// before any field is copied.
			Loggers.getModelLogger().error(MessageBuilder.build(this, "Couldn't create a table row to store the taxStatement."), e);
			return new ActionResult(false);
		}
		
		// Statement header fields: ID, creation date, tax period, period bounds and canton.
		copyValue(getTargetColumns().getTaxStatementId(), entryContext, getSourceColumns().getTaxStatementId(), samplingContext);
		copyValue(getTargetColumns().getCreationDate(), entryContext, getSourceColumns().getCreationDate(), samplingContext);
		copyValue(getTargetColumns().getTaxPeriod(), entryContext, getSourceColumns().getTaxPeriod(), samplingContext);
		copyValue(getTargetColumns().getPeriodFrom(), entryContext, getSourceColumns().getPeriodFrom(), samplingContext);
		copyValue(getTargetColumns().getPeriodTo(), entryContext, getSourceColumns().getPeriodTo(), samplingContext);
		copyValue(getTargetColumns().getCanton(), entryContext, getSourceColumns().getCanton(), samplingContext);
		
		// Client identity and address fields.
		copyValue(getTargetColumns().getClientNumber(), entryContext, getSourceColumns().getClientNumber(), samplingContext);
		copyValue(getTargetColumns().getSalutation(), entryContext, getSourceColumns().getSalutation(), samplingContext);
		copyValue(getTargetColumns().getFirstName(), entryContext, getSourceColumns().getFirstName(), samplingContext);
		copyValue(getTargetColumns().getLastName(), entryContext, getSourceColumns().getLastName(), samplingContext);
		copyValue(getTargetColumns().getStreet(), entryContext, getSourceColumns().getStreet(), samplingContext);
		copyValue(getTargetColumns().getPostalCode(), entryContext, getSourceColumns().getPostalCode(), samplingContext);
		copyValue(getTargetColumns().getCity(), entryContext, getSourceColumns().getCity(), samplingContext);
		copyValue(getTargetColumns().getCountry(), entryContext, getSourceColumns().getCountry(), samplingContext);
		
		// Issuing institution and the statement's file name.
		copyValue(getTargetColumns().getInstitutionName(), entryContext, getSourceColumns().getInstitutionName(), samplingContext);
		copyValue(getTargetColumns().getInstitutionId(), entryContext, getSourceColumns().getInstitutionId(), samplingContext);
		copyValue(getTargetColumns().getFileName(), entryContext, getSourceColumns().getFileName(), samplingContext);
		
		// Both steps run only after the row exists and all fields are copied.
		populateLiabilitiesDetails(entryContext, samplingContext);
		saveSecurityTotals(entryContext, samplingContext);
		
		// Success is reported even if saveSecurityTotals logged an error, because that method
		// catches its own exceptions.
		return ActionResult.success();

	}
	
	/**
	 * Sums up the values of all entries and security positions and stores the totals
	 * as one row of the security list.
	 */
	private void saveSecurityTotals(EntryContext entryContext, SamplingContext samplingContext) {
		
		// Read again here because the position name repeats the liability name pattern, with the
		// same 31-character ID requirement.
		String id = (String) getValue(entryContext, RowContexts.GLOBAL, getSourceColumns().getTaxStatementId());
		String fileName = (String) getValue(entryContext, RowContexts.GLOBAL, getSourceColumns().getFileName());
		
		// Every total starts as null and only changes through Numbers.add. A total that no loop
		// touches is written to the security row as null.
		Number sumValueTaxYear = null;
		Number sumValueTaxYearForeignCurrency = null;
		Number sumValueTaxYearLocalCurrency = null;
		Number sumNominalValueLocalCurrency = null;
		Number sumNominalValueForeignCurrency = null;
		Number sumColP = null;
		Number sumColA = null;
		Number sumColB = null;
		
		TableNode entries = (TableNode) getSourceModel().getNode(getSourceColumns().getEntriesTable());
		try {
			// Each entry adds its nominal value to the local-currency nominal total and its colC
			// value to the foreign-currency nominal total.
			for (RowContext entry : (List<RowContext>) (List) entries.getEntryContexts(entryContext, RowContexts.GLOBAL)) {
				Number valueTaxYear = (Number) getValue(entryContext, entry, getSourceColumns().getValueTaxYear());
				Number nominalValue = (Number) getValue(entryContext, entry, getSourceColumns().getNominalValue());
				Number colC = (Number) getValue(entryContext, entry, getSourceColumns().getColC());
				
				sumNominalValueLocalCurrency = Numbers.add(sumNominalValueLocalCurrency, nominalValue);
				sumNominalValueForeignCurrency = Numbers.add(sumNominalValueForeignCurrency, colC);
				
				// A positive nominal value sends the entry's tax-year value to sumValueTaxYear. A
				// null, zero or negative one sends it to the foreign-currency total. For example,
				// nominal 500 with value 1200 adds 1200 to sumValueTaxYear, while nominal 0 with
				// value 300 adds 300 to the foreign total.
				if (nominalValue != null && nominalValue.doubleValue() > 0D) {
					sumValueTaxYear = Numbers.add(sumValueTaxYear, valueTaxYear);
				} else {
					sumValueTaxYearForeignCurrency = Numbers.add(sumValueTaxYearForeignCurrency, valueTaxYear);
				}
			}
		} catch (ContextException e) {
			// The error is only logged, so the securities are still summed on top of whatever
			// entries were added.
			Loggers.getModelLogger().error(MessageBuilder.build(this, "tableId", getSourceColumns().getEntriesTable()), e);
		}
		
		
		TableNode instruments = (TableNode) getSourceModel().getNode(getSourceColumns().getSecurityTable());
		try {
			for (RowContext instrument : (List<RowContext>) (List) instruments.getEntryContexts(entryContext, RowContexts.GLOBAL)) {
				
				// Per-instrument totals, reset for each instrument.
				Number sumPositions = null;
				Number sumQuantities = null;
				Number sumColAPositions = null;
				Number sumExchangeRates = null;
				
				TableNode positions = (TableNode) getSourceModel().getNode(getSourceColumns().getPositionsTable());
				// Positions are read with the instrument row as parent, so only that instrument's
				// positions are summed.
				for (RowContext position : (List<RowContext>) (List) positions.getEntryContexts(entryContext, instrument)) {
					Number faceValue = (Number) getValue(entryContext, position, getSourceColumns().getFaceValue());
					Number quantity = (Number) getValue(entryContext, position, getSourceColumns().getQuantity());
					Number colAPosition = (Number) getValue(entryContext, position, getSourceColumns().getColAPosition());
					Number exchangeRate = (Number) getValue(entryContext, position, getSourceColumns().getExchangeRate());
					
					sumPositions = Numbers.add(sumPositions, faceValue);
					sumQuantities = Numbers.add(sumQuantities, quantity);
					sumColAPositions = Numbers.add(sumColAPositions, colAPosition);
					sumExchangeRates = Numbers.add(sumExchangeRates, exchangeRate);
				}
				
				// Face values join the local nominal total. The colA and exchange-rate sums feed
				// the statement-wide colA and colB totals whichever branch follows.
				sumNominalValueLocalCurrency = Numbers.add(sumNominalValueLocalCurrency, sumPositions);
				sumColA = Numbers.add(sumColA, sumColAPositions);
				sumColB = Numbers.add(sumColB, sumExchangeRates);
				
				Number colAPrice = (Number) getValue(entryContext, instrument, getSourceColumns().getColAPrice());
				
				// A positive colA sum sends the quantities to colP and the instrument's colA price
				// to the local-currency value. Otherwise the quantities go to the foreign nominal
				// total, and the price is split by face value as entries are split by nominal
				// value. For example, face values 100 and 200 with no colA give 300, so the price
				// goes to sumValueTaxYear.
				if (sumColAPositions != null && sumColAPositions.doubleValue() > 0D) {
					sumColP = Numbers.add(sumColP, sumQuantities);
					sumValueTaxYearLocalCurrency = Numbers.add(sumValueTaxYearLocalCurrency, colAPrice);
				} else {
					sumNominalValueForeignCurrency = Numbers.add(sumNominalValueForeignCurrency, sumQuantities);
					
					if (sumPositions != null && sumPositions.doubleValue() > 0D) {
						sumValueTaxYear = Numbers.add(sumValueTaxYear, colAPrice);
					} else {
						sumValueTaxYearForeignCurrency = Numbers.add(sumValueTaxYearForeignCurrency, colAPrice);
					}
				}

			}
		} catch (ContextException e) {
			// Logged only; the totals gathered so far are still written below.
			Loggers.getModelLogger().error(MessageBuilder.build(this, "tableId", getSourceColumns().getSecurityTable()), e);
		}
		
		String securityTable = getTargetColumns().getSecurityTable();
		TableNode securityList = (TableNode) getTargetModel().getNode(securityTable);
		try {
			// Exactly one row is appended per call, however many entries or instruments were
			// summed.
			RowContext securityEntry = securityList.appendRow(getTargetContext(), RowContexts.GLOBAL, samplingContext);
			
			setValue(SECURITY_TAX_STATEMENT_ID, securityEntry, id, samplingContext, ActionContext.Source.USER);
			// The depot column always holds the constant DEPOT.
			setValue(columns.getDepot(), securityEntry, DEPOT, samplingContext, ActionContext.Source.USER);
			setValue(columns.getValueTaxYear(), securityEntry, sumValueTaxYear, samplingContext, ActionContext.Source.USER);
			setValue(columns.getValueTaxYearForeignCurrency(), securityEntry, sumValueTaxYearForeignCurrency, samplingContext, ActionContext.Source.USER);
			setValue(columns.getValueTaxYearLocalCurrency(), securityEntry, sumValueTaxYearLocalCurrency, samplingContext, ActionContext.Source.USER);
			setValue(columns.getNominalValueLocalCurrency(), securityEntry, sumNominalValueLocalCurrency, samplingContext, ActionContext.Source.USER);
			setValue(columns.getNominalValueForeignCurrency(), securityEntry, sumNominalValueForeignCurrency, samplingContext, ActionContext.Source.USER);
			setValue(columns.getColP(), securityEntry, sumColP, samplingContext, ActionContext.Source.USER);
			setValue(columns.getColA(), securityEntry, sumColA, samplingContext, ActionContext.Source.USER);
			setValue(columns.getColB(), securityEntry, sumColB, samplingContext, ActionContext.Source.USER);
			
			// Same pattern as the liability detail name, without the liability type suffix.
			StringBuilder positionName = new StringBuilder();
			positionName.append("eSteAus: ");
			positionName.append(fileName.substring(0, Math.min(fileName.length(), 30)));
			positionName.append(" - ");
			positionName.append(id.substring(7, 21));
			positionName.append(" - ");
			positionName.append(id.substring(29, 31));
			
			setValue(columns.getPositionName(), securityEntry, positionName.toString(), samplingContext, ActionContext.Source.USER);
		} catch (ModelException | ContextException e) {
			// A failed append or write is logged and the method returns normally.
			Loggers.getModelLogger().error(MessageBuilder.build(this, "tableId", getTargetColumns().getSecurityTable()), e);
		}
	}

	public void setTaxStatementFileName(String taxStatementFileName) {
		// Passes no sampling context. It relies on createTaxStatement having registered a row
		// first.
		setValue(TAX_STATEMENT_FILE_NAME, getTaxStatementRow(), taxStatementFileName, null, ActionContext.Source.USER);
	}

	private ActionResult createMessageAction(String message) {
		
		// Builds an unsuccessful result that shows the message with a single OK button, has no
		// follow-up, and carries no view actions.
		return new ActionResult(
			new MessageAction(
				false,
				new TextMessage(message, Message.Buttons.OK),
				MessageAction.FollowUp.NONE
			),
			new IViewAction[0]
		);
	}
	
	/**
	 * Always null, whatever the file name.
	 */
	@Override
	protected String getSecurityId(String fileName) {
		return null;
	}

	@Override
	protected String getDepotId(String fileName) {
		return null;
	}

	@Override
	protected String getCurrency(String fileName) {
		return null;
	}

	@Override
	protected String getIsin(String fileName) {
		return null;
	}

	@Override
	protected String getDescription(String fileName) {
		return null;
	}
}
