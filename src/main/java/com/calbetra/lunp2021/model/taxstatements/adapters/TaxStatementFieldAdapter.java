/*
 * Supplies the tax statement model with its field keys. Statement totals, the institution name and
 * liabilities-detail fields come from fixed string literals, and column names are read from one
 * DefaultSecurityListColumns instance. Every other getter returns null. Several Alt getters return
 * the same column as their base getter, so both names resolve to one column. Getters without
 * @Override are not checked by the compiler against the interface.
 */
package com.calbetra.lunp2021.model.taxstatements.adapters;

import com.calbetra.lunp2021.model.securities.DefaultSecurityListColumns;

/**
 * An adapter which provides the field keys expected by the tax statement model 
 */
public class TaxStatementFieldAdapter implements com.calbetra.taxstatement.model.TaxStatementFields {

	/**
	 * Set once in the constructor and read by every column getter; no shown method reassigns it.
	 */
	private DefaultSecurityListColumns columns;

	/**
	 * Each adapter builds its own DefaultSecurityListColumns, so two adapters never share a
	 * columns instance.
	 */
	public TaxStatementFieldAdapter() {
		this.columns = new  DefaultSecurityListColumns();
	}
	
	/**
	 * A fixed literal, not taken from columns; the same holds for the totals, institution and
	 * liabilities-detail keys below.
	 */
	@Override
	public String getTaxStatementIdKey() {
		return "taxStatementId";
	}

	/**
	 * Returns null, so no key is given for this slot. Every numbered statement slot from 1 to 15
	 * does the same.
	 */
	@Override
	public String getUnassignedStatementKey1() {
		return null;
	}

	@Override
	public String getUnassignedStatementKey2() {
		return null;
	}

	@Override
	public String getUnassignedStatementKey3() {
		return null;
	}

	@Override
	public String getUnassignedStatementKey4() {
		return null;
	}

	@Override
	public String getUnassignedStatementKey5() {
		return null;
	}

	@Override
	public String getUnassignedStatementKey6() {
		return null;
	}

	@Override
	public String getTotalTaxValueKey() {
		return "taxStatementTotalTaxValue";
	}

	/**
	 * The A and B gross revenue totals use separate keys that differ only in their final letter.
	 */
	@Override
	public String getTotalGrossRevenueAKey() {
		return "taxStatementTotalGrossRevenueA";
	}

	@Override
	public String getUnassignedStatementKey7() {
		return null;
	}

	@Override
	public String getTotalGrossRevenueBKey() {
		return "taxStatementTotalGrossRevenueB";
	}

	@Override
	public String getUnassignedStatementKey8() {
		return null;
	}

	/**
	 * The returned string keeps the capital H of WithHolding, as in the method name.
	 */
	@Override
	public String getTotalWithHoldingTaxClaimKey() {
		return "taxStatementTotalWithHoldingTaxClaim";
	}

	@Override
	public String getUnassignedStatementKey9() {
		return null;
	}

	@Override
	public String getUnassignedStatementKey10() {
		return null;
	}

	@Override
	public String getUnassignedStatementKey11() {
		return null;
	}

	@Override
	public String getInstitutionNameKey() {
		return "taxStatementInstitutionName";
	}

	public String getUnassignedKey1() {
		return null;
	}

	public String getUnassignedKey2() {
		return null;
	}

	public String getUnassignedKey3() {
		return null;
	}

	public String getUnassignedKey4() {
		return null;
	}

	public String getUnassignedKey5() {
		return null;
	}

	public String getUnassignedKey6() {
		return null;
	}

	@Override
	public String getSecurityListName() {
		return columns.getSecurityListName();
	}

	/**
	 * Each ColumnName getter returns the matching column from the shared columns object, so
	 * renaming a column is done in DefaultSecurityListColumns, not here.
	 */
	public String getAccountNumberColumnName() {
		return columns.getAccountNumberColumn();
	}

	public String getUnassignedKey7() {
		return null;
	}

	public String getEnteredDescriptionColumnName() {
		return columns.getEnteredDescriptionColumn();
	}

	public String getUnassignedKey8() {
		return null;
	}

	/**
	 * Same column as getOriginalCurrencyAlt1ColumnName and getOriginalCurrencyAlt2ColumnName; all
	 * three read getOriginalCurrencyColumn.
	 */
	public String getOriginalCurrencyColumnName() {
		return columns.getOriginalCurrencyColumn();
	}

	public String getIssueColumnName() {
		return columns.getIssueColumn();
	}

	public String getRedemptionColumnName() {
		return columns.getRedemptionColumn();
	}

	/**
	 * The lettered unmapped columns all return null. D, E, F and G are interface overrides, while
	 * A, B and C are not.
	 */
	@Override
	public String getUnmappedColumnD() {
		return null;
	}

	@Override
	public String getUnmappedColumnE() {
		return null;
	}

	@Override
	public String getUnmappedColumnF() {
		return null;
	}

	public String getUnassignedKey9() {
		return null;
	}

	public String getUnassignedKey10() {
		return null;
	}

	public String getUnassignedKey11() {
		return null;
	}

	public String getUnassignedKey12() {
		return null;
	}

	public String getUnassignedKey13() {
		return null;
	}

	public String getUnassignedKey14() {
		return null;
	}

	public String getUnassignedKey15() {
		return null;
	}

	public String getUnassignedKey16() {
		return null;
	}

	public String getUnassignedKey17() {
		return null;
	}

	public String getUnassignedKey18() {
		return null;
	}

	public String getUnassignedKey19() {
		return null;
	}

	public String getUnassignedKey20() {
		return null;
	}

	public String getUnassignedKey21() {
		return null;
	}

	public String getUnassignedKey22() {
		return null;
	}

	public String getUnassignedKey23() {
		return null;
	}

	public String getUnassignedKey24() {
		return null;
	}

	/**
	 * The four liabilities-detail keys are literals sharing the liabilitiesDetail prefix: the row
	 * key plus the description, liability and interest fields.
	 */
	@Override
	public String getLiabilitiesDetailKey() {
		return "liabilitiesDetail";
	}

	public String getUnassignedKey25() {
		return null;
	}

	public String getUnassignedKey26() {
		return null;
	}

	@Override
	public String getLiabilitiesDetailDescriptionKey() {
		return "liabilitiesDetailDescription";
	}

	public String getUnassignedKey27() {
		return null;
	}

	public String getUnassignedKey28() {
		return null;
	}

	public String getUnassignedKey29() {
		return null;
	}

	public String getUnassignedKey30() {
		return null;
	}

	@Override
	public String getLiabilitiesDetailLiabilityKey() {
		return "liabilitiesDetailLiability";
	}

	@Override
	public String getLiabilitiesDetailInterestKey() {
		return "liabilitiesDetailInterest";
	}

	public String getUnassignedKey31() {
		return null;
	}

	public String getUnassignedKey32() {
		return null;
	}

	public String getUnassignedKey33() {
		return null;
	}

	public String getUnassignedKey34() {
		return null;
	}

	public String getUnassignedKey35() {
		return null;
	}

	public String getUnassignedKey36() {
		return null;
	}

	public String getUnassignedKey37() {
		return null;
	}

	public String getUnassignedKey38() {
		return null;
	}

	public String getUnassignedKey39() {
		return null;
	}

	public String getUnassignedKey40() {
		return null;
	}

	public String getUnassignedKey41() {
		return null;
	}

	public String getUnassignedKey42() {
		return null;
	}

	public String getUnassignedKey43() {
		return null;
	}

	public String getUnassignedKey44() {
		return null;
	}

	public String getUnassignedKey45() {
		return null;
	}

	public String getUnassignedKey46() {
		return null;
	}

	public String getUnassignedKey47() {
		return null;
	}

	public String getUnassignedKey48() {
		return null;
	}

	public String getUnassignedKey49() {
		return null;
	}

	public String getUnassignedKey50() {
		return null;
	}

	public String getUnassignedKey51() {
		return null;
	}

	public String getUnassignedKey52() {
		return null;
	}

	public String getUnassignedKey53() {
		return null;
	}

	public String getUnassignedKey54() {
		return null;
	}

	public String getUnassignedKey55() {
		return null;
	}

	/**
	 * Returns the same list name as getSecurityListName, so both interface methods resolve to one
	 * list.
	 */
	@Override
	public String getSecurityListNameAlt() {
		return columns.getSecurityListName();
	}

	public String getUnassignedKey56() {
		return null;
	}

	public String getUnassignedKey57() {
		return null;
	}

	/**
	 * Valor number has only this Alt getter, with no matching base getter.
	 */
	public String getValorNumberAltColumnName() {
		return columns.getValorNumberColumn();
	}

	public String getUnassignedKey58() {
		return null;
	}

	public String getCountryColumnName() {
		return columns.getCountryColumn();
	}

	public String getUnassignedKey59() {
		return null;
	}

	public String getOriginalCurrencyAlt1ColumnName() {
		return columns.getOriginalCurrencyColumn();
	}

	public String getQuotationTypeFromDbColumnName() {
		return columns.getQuotationTypeFromDbColumn();
	}

	public String getUnmappedColumnA() {
		return null;
	}

	public String getUnassignedKey60() {
		return null;
	}

	public String getKindNameColumnName() {
		return columns.getKindNameColumn();
	}

	/**
	 * The Alt entered-description, issue and redemption getters each mirror their base getter and
	 * return the identical column name.
	 */
	public String getEnteredDescriptionAltColumnName() {
		return columns.getEnteredDescriptionColumn();
	}

	public String getIssueAltColumnName() {
		return columns.getIssueColumn();
	}

	public String getRedemptionAltColumnName() {
		return columns.getRedemptionColumn();
	}

	public String getUnassignedKey61() {
		return null;
	}

	public String getUnassignedKey62() {
		return null;
	}

	public String getUnassignedKey63() {
		return null;
	}

	public String getUnassignedKey64() {
		return null;
	}

	public String getUnassignedKey65() {
		return null;
	}

	public String getUnassignedKey66() {
		return null;
	}

	/**
	 * Like every column getter, this returns the name of a flag column from columns, not a flag
	 * value.
	 */
	public String getIsIupColumnName() {
		return columns.getIsIupColumn();
	}

	public String getIsBfpColumnName() {
		return columns.getIsBfpColumn();
	}

	public String getUnassignedKey67() {
		return null;
	}

	public String getUnassignedKey68() {
		return null;
	}

	/**
	 * Mirrors getQuotationTypeFromDbColumnName; both read getQuotationTypeFromDbColumn.
	 */
	public String getQuotationTypeFromDbAltColumnName() {
		return columns.getQuotationTypeFromDbColumn();
	}

	public String getFaceValueQuantityColumnName() {
		return columns.getFaceValueQuantityColumn();
	}

	public String getOriginalCurrencyAlt2ColumnName() {
		return columns.getOriginalCurrencyColumn();
	}

	public String getTaxValueBaseColumnName() {
		return columns.getTaxValueBaseColumn();
	}

	public String getUnassignedKey69() {
		return null;
	}

	public String getUnmappedColumnC() {
		return null;
	}

	@Override
	public String getUnmappedColumnDAlt() {
		// Unmapped, as getUnmappedColumnD.
		return null;
	}

	public String getUnassignedKey70() {
		return null;
	}

	public String getUnassignedKey71() {
		return null;
	}

	public String getIsUndefinedOrProvisionalColumnName() {
		return columns.getIsUndefinedOrProvisionalColumn();
	}

	public String getIsDbEntryColumnName() {
		return columns.getIsDbEntryColumn();
	}

	@Override
	public String getUnmappedColumnG() {
		return null;
	}

	/**
	 * The revenue-detail columns (due date, number, currency and BruttoFw) are spread among null
	 * getters, and each delegates to the columns getter with the same stem.
	 */
	public String getRevenueDetailDueDateColumnName() {
		return columns.getRevenueDetailDueDateColumn();
	}

	public String getUnmappedColumnB() {
		return null;
	}

	public String getUnassignedKey72() {
		return null;
	}

	public String getUnassignedKey73() {
		return null;
	}

	public String getRevenueDetailNumberColumnName() {
		return columns.getRevenueDetailNumberColumn();
	}

	public String getRevenueDetailCurrencyColumnName() {
		return columns.getRevenueDetailCurrencyColumn();
	}

	public String getUnassignedKey74() {
		return null;
	}

	public String getRevenueDetailBruttoFwColumnName() {
		return columns.getRevenueDetailBruttoFwColumn();
	}

	public String getUnassignedKey75() {
		return null;
	}

	/**
	 * Statement slots 12 to 15 are overrides returning null, interleaved with the non-override
	 * unassigned keys.
	 */
	@Override
	public String getUnassignedStatementKey12() {
		return null;
	}

	public String getUnassignedKey76() {
		return null;
	}

	@Override
	public String getUnassignedStatementKey13() {
		return null;
	}

	public String getUnassignedKey77() {
		return null;
	}

	public String getUnassignedKey78() {
		return null;
	}

	public String getUnassignedKey79() {
		return null;
	}

	public String getUnassignedKey80() {
		return null;
	}

	public String getUnassignedKey81() {
		return null;
	}

	public String getUnassignedKey82() {
		return null;
	}

	@Override
	public String getUnassignedStatementKey14() {
		return null;
	}

	@Override
	public String getUnassignedStatementKey15() {
		return null;
	}

	/**
	 * A long run of null unassigned keys follows; none maps to a column or a literal.
	 */
	public String getUnassignedKey83() {
		return null;
	}

	public String getUnassignedKey84() {
		return null;
	}

	public String getUnassignedKey85() {
		return null;
	}

	public String getUnassignedKey86() {
		return null;
	}

	public String getUnassignedKey87() {
		return null;
	}

	public String getUnassignedKey88() {
		return null;
	}

	public String getUnassignedKey89() {
		return null;
	}

	public String getUnassignedKey90() {
		return null;
	}

	public String getUnassignedKey91() {
		return null;
	}

	public String getUnassignedKey92() {
		return null;
	}

	public String getUnassignedKey93() {
		return null;
	}

	public String getUnassignedKey94() {
		return null;
	}

	public String getUnassignedKey95() {
		return null;
	}

	public String getUnassignedKey96() {
		return null;
	}

	public String getUnassignedKey97() {
		return null;
	}

	public String getUnassignedKey98() {
		return null;
	}

	public String getUnassignedKey99() {
		return null;
	}

	public String getUnassignedKey100() {
		return null;
	}

	public String getUnassignedKey101() {
		return null;
	}

	public String getUnassignedKey102() {
		return null;
	}

	public String getUnassignedKey103() {
		return null;
	}

	public String getUnassignedKey104() {
		return null;
	}

	public String getUnassignedKey105() {
		return null;
	}

	public String getUnassignedKey106() {
		return null;
	}

	public String getUnassignedKey107() {
		return null;
	}

	public String getUnassignedKey108() {
		return null;
	}

	public String getUnassignedKey109() {
		return null;
	}

	public String getUnassignedKey110() {
		return null;
	}

	public String getUnassignedKey111() {
		return null;
	}

	public String getUnassignedKey112() {
		return null;
	}

	/**
	 * The addition-divestiture detail, date and quantity columns are the last delegating getters;
	 * everything after the quantity column returns null.
	 */
	public String getAdditionDivestitureDetailColumnName() {
		return columns.getAdditionDivestitureDetailColumn();
	}

	public String getAdditionDivestitureDateColumnName() {
		return columns.getAdditionDivestitureDateColumn();
	}

	public String getUnassignedKey113() {
		return null;
	}

	public String getUnassignedKey114() {
		return null;
	}

	public String getUnassignedKey115() {
		return null;
	}

	public String getAdditionDivestitureQuantityColumnName() {
		return columns.getAdditionDivestitureQuantityColumn();
	}

	public String getUnassignedKey116() {
		return null;
	}

	public String getUnassignedKey117() {
		return null;
	}

	public String getUnassignedKey118() {
		return null;
	}

	public String getUnassignedKey119() {
		return null;
	}

	public String getUnassignedKey120() {
		return null;
	}

	public String getUnassignedKey121() {
		return null;
	}

	public String getUnassignedKey122() {
		return null;
	}

	public String getUnassignedKey123() {
		return null;
	}

	public String getUnassignedKey124() {
		return null;
	}

	public String getUnassignedKey125() {
		return null;
	}

}
