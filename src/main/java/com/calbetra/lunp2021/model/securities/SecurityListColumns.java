package com.calbetra.lunp2021.model.securities;

import com.calbetra.securities.model.SecuritiesColumns;

/**
 * Column names for the security list that go beyond the shared SecuritiesColumns contract. They
 * cover rubric sections A, B and C, revenue details, addition/divestiture periods and state read
 * back from the DB. Implementations return the key that identifies each column, and callers look
 * columns up by that exact string.
 */
public interface SecurityListColumns extends SecuritiesColumns {

    /**
     * @return the name of the column that marks a rubric calculated by the Java logic FK1
     */
    String getCalculatedRubricFromJavaFk1Column();

    /**
     * @return the name of the column holding the withholding tax value of a revenue detail
     */
    String getRevenueDetailValueWithHoldingTaxColumn();

    /**
     * @return the name of the internal column holding the kind group read from the DB
     */
    String getKindGroupFromDbColumn();

    /**
     * @return the name of the internal column holding the kind type read from the DB
     */
    String getKindTypeFromDbColumn();

    /**
     * @return the name of the internal column holding the quotation type read from the DB
     */
    String getQuotationTypeFromDbColumn();

    /**
     * @return the name of the column holding the assigned rubric
     */
    String getRubricColumn();

    /**
     * @return the name of the column holding the owner of the security
     */
    String getOwnerColumn();

    /**
     * @return the name of the column holding the tax value at the end of the year for rubric section A
     */
    String getTaxValueEndOfYearRubricAColumn();

    /**
     * @return the name of the column holding the tax value at the end of the year for rubric section B
     */
    String getTaxValueEndOfYearRubricBColumn();

    /**
     * @return the name of the column holding the tax value at the end of the year for rubric section C
     */
    String getTaxValueEndOfYearRubricCColumn();

    /**
     * @return the name of the column holding the gross revenue for rubric section A
     */
    String getGrossRevenueRubricAColumn();

    /**
     * @return the name of the column holding the gross revenue for rubric section B
     */
    String getGrossRevenueRubricBColumn();

    /**
     * @return the name of the column holding the gross revenue for rubric section C
     */
    String getGrossRevenueRubricCColumn();

    /**
     * @return the name of the column holding the flat rate tax charging percentage of the revenue
     */
    String getRevenueFlatRateTaxChargingPercentageColumn();

    /**
     * @return the name of the total panel column of the addition/divestiture detail
     */
    String getAdditionDivestitureTotalPanelColumn();

    /**
     * @return the name of the start period quantity column of the addition/divestiture detail
     */
    String getAdditionDivestitureStartQuantityColumn();

    /**
     * @return the name of the end period quantity column of the addition/divestiture detail
     */
    String getAdditionDivestitureEndQuantityColumn();

    /**
     * @return the name of the brutto FW column of a revenue detail
     */
    String getRevenueDetailBruttoFwColumn();

    /**
     * @return the name of the currency column of a revenue detail
     */
    String getRevenueDetailCurrencyColumn();


    /**
     * @return the name of the coupon column of a revenue detail
     */
    String getRevenueDetailCouponColumn();

    /**
     * @return the name of the notes column of a revenue detail
     */
    String getRevenueDetailNotesColumn();

    /**
     * @return the name of the column marking a revenue detail as undefined
     */
    String getRevenueDetailIsUndefinedColumn();

    /**
     * @return the name of the column marking a revenue detail as a capital gain
     */
    String getRevenueDetailIsCapitalGainColumn();

    /**
     * @return the name of the column marking a revenue detail as KEP
     */
    String getRevenueDetailIsKepColumn();

    /**
     * @return the name of the column marking a revenue detail as subject to withholding tax
     */
    String getRevenueDetailIsWithHoldingTaxColumn();

    /**
     * @return the name of the column marking an unchanged DB entry
     */
    String getIsUnchangedDbEntryColumn();

    /**
     * @return the name of the alternative valor number column
     */
    String getValorNumberAltColumn();
}
