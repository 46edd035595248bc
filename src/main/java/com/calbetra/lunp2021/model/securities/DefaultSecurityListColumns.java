/*
 * Supplies the fixed column names, list and context names, country code and base currency for a
 * securities list, and translates raw DB values into model enums. Three static lookup tables are
 * filled once when the class is initialized. They turn a DB instrument kind into a security class
 * or a security kind, and a DB quotation string into a quantity type. The instance methods only
 * read these shared tables, and toTaxOption turns a numeric flag into a yes/no tax option. Name
 * getters return string literals, most prefixed with securityList_, while many other members
 * return null, false or 0 without reading their argument.
 */
package com.calbetra.lunp2021.model.securities;

import com.calbetra.lunp2021.model.securities.enums.SecurityClass;
import com.calbetra.lunp2021.model.securities.enums.QuantityType;
import com.calbetra.lunp2021.model.securities.enums.SecurityKind;
import com.calbetra.lunp2021.model.securities.enums.YesNo;
import com.calbetra.securities.SecuritiesConstants.DbSecurityKind;
import com.calbetra.securities.ISecuritiesDB;
import com.calbetra.securities.db.SecuritiesDB;
import com.calbetra.securities.model.InstrumentCategory;
import com.calbetra.securities.model.InstrumentType;
import com.calbetra.securities.model.QuotationType;
import com.calbetra.securities.model.SecuritiesColumns;
import com.calbetra.securities.model.SecurityModel;
import com.calbetra.securities.model.SecurityType;
import com.calbetra.securities.model.TaxOption;
import com.calbetra.securities.pasta.PastaEntry;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no instance fields, so every instance answers every call the same way; the only state is the
 * three static maps, which all instances share.
 */
public class DefaultSecurityListColumns implements SecurityListColumns {

    /**
     * Read by getInstrumentType. Any kind without an entry looks up as null. The final modifier
     * fixes only the reference, so a put made from any class changes the result for every
     * instance.
     */
    public static final Map<DbSecurityKind, SecurityClass> DB_INSTRUMENT_TYPE_MAP;
    /**
     * Read by getInstrumentCategory. It holds the same kinds as DB_INSTRUMENT_TYPE_MAP except
     * SHARE_COOP and SHARE_LIMITED, so for those two kinds the category lookup returns null while
     * the type lookup returns STOCKS.
     */
    public static final Map<DbSecurityKind, SecurityKind> DB_INSTRUMENT_CATEGORY_MAP;
    /**
     * Keyed by String and matched with equals, so the match is case-sensitive: "percent" or "
     * PIECE" with a leading space finds no entry and gives null.
     */
    public static final Map<String, QuantityType> DB_QUOTATION_TYPE_MAP;

    // Maps the DB instrument kinds and quotation types to the model's classes, kinds and quantity types
    static {
        // Because the three fields are static final, each must be assigned exactly once in this
        // initializer, and that happens before any instance method can read them.
        DB_INSTRUMENT_TYPE_MAP = new HashMap<DbSecurityKind, SecurityClass>();
        // Bond kinds all collapse into one class. A kind added to this map but not to
        // DB_INSTRUMENT_CATEGORY_MAP gets a class but a null category.
        DB_INSTRUMENT_TYPE_MAP.put(DbSecurityKind.BOND_BOND, SecurityClass.BONDS);
        DB_INSTRUMENT_TYPE_MAP.put(DbSecurityKind.BOND_CONVERTIBLE, SecurityClass.BONDS);
        DB_INSTRUMENT_TYPE_MAP.put(DbSecurityKind.BOND_OPTION, SecurityClass.BONDS);

        // The three DEVT_ kinds map to DERIVATIVES here and to DERIVAT in the category map, so
        // both lookups agree group by group.
        DB_INSTRUMENT_TYPE_MAP.put(DbSecurityKind.DEVT_COMBINEDPRODUCT, SecurityClass.DERIVATIVES);
        DB_INSTRUMENT_TYPE_MAP.put(DbSecurityKind.DEVT_FUNDSIMILARASSET, SecurityClass.DERIVATIVES);
        DB_INSTRUMENT_TYPE_MAP.put(DbSecurityKind.DEVT_INDEXBASKET, SecurityClass.DERIVATIVES);

        DB_INSTRUMENT_TYPE_MAP.put(DbSecurityKind.FUND_ACCUMULATION, SecurityClass.COLLECTIVEINVESTMENTS);
        DB_INSTRUMENT_TYPE_MAP.put(DbSecurityKind.FUND_DISTRIBUTION, SecurityClass.COLLECTIVEINVESTMENTS);
        DB_INSTRUMENT_TYPE_MAP.put(DbSecurityKind.FUND_REALESTATE, SecurityClass.COLLECTIVEINVESTMENTS);

        // The share group holds nine kinds here against seven in the category map; the two extra
        // ones follow SHARE_TRANSFERABLE.
        DB_INSTRUMENT_TYPE_MAP.put(DbSecurityKind.SHARE_BEARERCERT, SecurityClass.STOCKS);
        DB_INSTRUMENT_TYPE_MAP.put(DbSecurityKind.SHARE_BONUS, SecurityClass.STOCKS);
        DB_INSTRUMENT_TYPE_MAP.put(DbSecurityKind.SHARE_COMMON, SecurityClass.STOCKS);
        DB_INSTRUMENT_TYPE_MAP.put(DbSecurityKind.SHARE_NOMINAL, SecurityClass.STOCKS);
        DB_INSTRUMENT_TYPE_MAP.put(DbSecurityKind.SHARE_PARTCERT, SecurityClass.STOCKS);
        DB_INSTRUMENT_TYPE_MAP.put(DbSecurityKind.SHARE_PREFERRED, SecurityClass.STOCKS);
        DB_INSTRUMENT_TYPE_MAP.put(DbSecurityKind.SHARE_TRANSFERABLE, SecurityClass.STOCKS);
        // SHARE_COOP and SHARE_LIMITED appear only in the type map, so getInstrumentType gives
        // STOCKS for them and getInstrumentCategory gives null.
        DB_INSTRUMENT_TYPE_MAP.put(DbSecurityKind.SHARE_COOP, SecurityClass.STOCKS);
        DB_INSTRUMENT_TYPE_MAP.put(DbSecurityKind.SHARE_LIMITED, SecurityClass.STOCKS);

        // The values are SecurityKind constants returned as InstrumentCategory, so SecurityKind
        // must implement that interface for getInstrumentCategory to compile.
        DB_INSTRUMENT_CATEGORY_MAP = new HashMap<DbSecurityKind, SecurityKind>();
        DB_INSTRUMENT_CATEGORY_MAP.put(DbSecurityKind.BOND_BOND, SecurityKind.OBLIGATION);
        DB_INSTRUMENT_CATEGORY_MAP.put(DbSecurityKind.BOND_CONVERTIBLE, SecurityKind.OBLIGATION);
        DB_INSTRUMENT_CATEGORY_MAP.put(DbSecurityKind.BOND_OPTION, SecurityKind.OBLIGATION);

        DB_INSTRUMENT_CATEGORY_MAP.put(DbSecurityKind.DEVT_COMBINEDPRODUCT, SecurityKind.DERIVAT);
        DB_INSTRUMENT_CATEGORY_MAP.put(DbSecurityKind.DEVT_FUNDSIMILARASSET, SecurityKind.DERIVAT);
        DB_INSTRUMENT_CATEGORY_MAP.put(DbSecurityKind.DEVT_INDEXBASKET, SecurityKind.DERIVAT);

        DB_INSTRUMENT_CATEGORY_MAP.put(DbSecurityKind.FUND_ACCUMULATION, SecurityKind.ANLAGEFONDS);
        DB_INSTRUMENT_CATEGORY_MAP.put(DbSecurityKind.FUND_DISTRIBUTION, SecurityKind.ANLAGEFONDS);
        DB_INSTRUMENT_CATEGORY_MAP.put(DbSecurityKind.FUND_REALESTATE, SecurityKind.ANLAGEFONDS);

        DB_INSTRUMENT_CATEGORY_MAP.put(DbSecurityKind.SHARE_BEARERCERT, SecurityKind.AKTIE);
        DB_INSTRUMENT_CATEGORY_MAP.put(DbSecurityKind.SHARE_BONUS, SecurityKind.AKTIE);
        DB_INSTRUMENT_CATEGORY_MAP.put(DbSecurityKind.SHARE_COMMON, SecurityKind.AKTIE);
        DB_INSTRUMENT_CATEGORY_MAP.put(DbSecurityKind.SHARE_NOMINAL, SecurityKind.AKTIE);
        DB_INSTRUMENT_CATEGORY_MAP.put(DbSecurityKind.SHARE_PARTCERT, SecurityKind.AKTIE);
        DB_INSTRUMENT_CATEGORY_MAP.put(DbSecurityKind.SHARE_PREFERRED, SecurityKind.AKTIE);
        DB_INSTRUMENT_CATEGORY_MAP.put(DbSecurityKind.SHARE_TRANSFERABLE, SecurityKind.AKTIE);

        // Only these two keys exist; getQuotationType returns null for every other string and for
        // null. QuantityType values are returned as QuotationType, so QuantityType must implement
        // it.
        DB_QUOTATION_TYPE_MAP = new HashMap<String, QuantityType>();
        DB_QUOTATION_TYPE_MAP.put("PERCENT", QuantityType.FACE_VALUE);
        DB_QUOTATION_TYPE_MAP.put("PIECE", QuantityType.QUANTITY);
    }

    @Override
    public String getCurrencyColumn() {
        return "securityList_Currency";
    }

    /**
     * Names the list itself rather than a column, so it carries no securityList_ prefix, like the
     * notify and row context names.
     */
    public String getSecurityListName() {
        return "listOfSecurities";
    }

    @Override
    public String getNotifySearchResultName() {
        return "notifySearchResult";
    }

    /**
     * The valor number, ISIN and country getters below return the plain identification columns of
     * a list row.
     */
    @Override
    public String getValorNumberColumn() {
        return "securityList_ValorNumber";
    }

    /**
     * Returns exactly the same name as getValorNumberColumn, so both getters address one column
     * and a value written through one is read through the other.
     */
    public String getValorNumberAltColumn() {
        return "securityList_ValorNumber";
    }

    @Override
    public String getIsinColumn() {
        return "securityList_Isin";
    }

    @Override
    public String getCountryColumn() {
        return "securityList_Country";
    }

    @Override
    public String getNominalAmountColumn() {
        return "securityList_NominalAmount";
    }

    @Override
    public String getOriginalCurrencyColumn() {
        return "securityList_OriginalCurrency";
    }

    /**
     * This flag column is separate from the online, unchanged and revenue detail DB entry flags
     * further down; each getter returns its own name.
     */
    @Override
    public String getIsDbEntryColumn() {
        return "securityList_IsDBEntry";
    }


    /**
     * This detailed-kind column and the three getters after it return names of columns holding
     * DB-sourced data; only the next three end in _Internal.
     */
    @Override
    public String getInternalKindDetailedColumn() {
        return "securityList_internalSecuritySearchKindDetailedFromDB";
    }

    @Override
    public String getKindGroupFromDbColumn() {
        return "securityList_KindGroupFromDB_Internal";
    }

    @Override
    public String getKindTypeFromDbColumn() {
        return "securityList_KindTypeFromDB_Internal";
    }

    @Override
    public String getQuotationTypeFromDbColumn() {
        return "securityList_QuotationTypeFromDB_Internal";
    }

    @Override
    public String getShortDescriptionInternalColumn() {
        return "securityList_shortDescription_Internal";
    }

    /**
     * getKindNameColumn further down returns this same name, so both refer to one column.
     */
    @Override
    public String getKindColumn() {
        return "securityList_Kind";
    }

    @Override
    public String getAdditionalDetailsColumn() {
        return "securityList_AdditionalDetails";
    }

    @Override
    public String getEnteredDescriptionColumn() {
        return "securityList_EnteredDescription";
    }

    /**
     * Same string as getKindColumn; changing one without the other splits a single column into
     * two.
     */
    public String getKindNameColumn() {
        return "securityList_Kind";
    }

    public String getCodeColumn() {
        return "securityList_Code";
    }

    @Override
    public String getInterestRateColumn() {
        return "securityList_InterestRate";
    }

    public String getIssueColumn() {
        return "securityList_Issue";
    }

    @Override
    public String getRedemptionColumn() {
        return "securityList_Redemption";
    }

    public String getIsUndefinedOrProvisionalColumn() {
        return "securityList_IsUndefinedOrProvisional";
    }

    public String getIsIupColumn() {
        return "securityList_IsIUP";
    }

    public String getIsBfpColumn() {
        return "securityList_IsBFP";
    }

    /**
     * Carries no rubric suffix, unlike the RubricA, RubricB and RubricC variants below, which name
     * three separate columns.
     */
    public String getTaxValueEndOfYearColumn() {
        return "securityList_TaxValueEndOfYear";
    }

    @Override
    public String getTaxValueBaseColumn() {
        return "securityList_TaxValueBase";
    }

    @Override
    public String getTaxValueOriginalCurrencyColumn() {
        return "securityList_TaxValueOriginalCurrency";
    }

    @Override
    public String getRevenueDetailColumn() {
        return "securityList_RevenueDetail";
    }

    @Override
    public String getRubricColumn() {
        return "securityList_Rubric";
    }

    @Override
    public String getOwnerColumn() {
        return "securityList_Owner";
    }

    /**
     * The three rubric getters differ only in the trailing letter; a caller that loops over
     * sections must pick the A, B or C getter itself, since no indexed form exists.
     */
    @Override
    public String getTaxValueEndOfYearRubricAColumn() {
        return "securityList_TaxValueEndOfYearRubricA";
    }

    @Override
    public String getTaxValueEndOfYearRubricBColumn() {
        return "securityList_TaxValueEndOfYearRubricB";
    }

    @Override
    public String getTaxValueEndOfYearRubricCColumn() {
        return "securityList_TaxValueEndOfYearRubricC";
    }

    /**
     * The detail name here has no securityAdditionDivestitureDetail infix, while the date,
     * quantity and reason names below do, so the table and its cells use differently shaped names.
     */
    public String getAdditionDivestitureDetailColumn() {
        return "securityList_AdditionDivestitureDetail";
    }

    public String getAdditionDivestitureDateColumn() {
        return "securityList_securityAdditionDivestitureDetailDate";
    }

    public String getAdditionDivestitureQuantityColumn() {
        return "securityList_securityAdditionDivestitureDetailQuantity";
    }

    public String getAdditionDivestitureReasonColumn() {
        return "securityList_securityAdditionDivestitureDetailReason";
    }

    // Columns of the addition/divestiture detail table: quantity, date, reason
    public String[] getAdditionDivestitureDetailColumns() {
        // Builds a fresh array on each call, so a caller may change it without affecting later
        // calls. Because it calls the getters rather than repeating the literals, a subclass that
        // overrides one of them changes this array too.
        return new String[]{getAdditionDivestitureQuantityColumn(), getAdditionDivestitureDateColumn(), getAdditionDivestitureReasonColumn()};
    }

    public String getGrossRevenueColumn() {
        return "securityList_GrossRevenue";
    }

    /**
     * The gross revenue rubric getters follow the same A, B, C pattern as the tax value rubric
     * getters and name separate columns.
     */
    @Override
    public String getGrossRevenueRubricAColumn() {
        return "securityList_GrossRevenueRubricA";
    }

    @Override
    public String getGrossRevenueRubricBColumn() {
        return "securityList_GrossRevenueRubricB";
    }

    @Override
    public String getGrossRevenueRubricCColumn() {
        return "securityList_GrossRevenueRubricC";
    }

    public String getRevenueFlatRateTaxChargingColumn() {
        return "securityList_RevenueFlatRateTaxCharging";
    }

    @Override
    public String getRevenueFlatRateTaxChargingPercentageColumn() {
        return "securityList_RevenueFlatRateTaxChargingPercentage";
    }

    public String getRevenueTaxSecureUsaColumn() {
        return "securityList_RevenueTaxSecureUSA";
    }

    /**
     * The total panel, start period quantity and end period quantity names share the
     * securityAdditionDivestitureDetail infix with the date, quantity and reason columns above.
     */
    @Override
    public String getAdditionDivestitureTotalPanelColumn() {
        return "securityList_securityAdditionDivestitureDetailTotalPanel";
    }

    @Override
    public String getAdditionDivestitureStartQuantityColumn() {
        return "securityList_securityAdditionDivestitureDetailStartPeriodQuantity";
    }

    @Override
    public String getAdditionDivestitureEndQuantityColumn() {
        return "securityList_securityAdditionDivestitureDetailEndPeriodQuantity";
    }

    /**
     * From here through the capital gain getter, and again for the KEP and withholding tax flags,
     * names share the securityList_securitiesRevenueDetail prefix and address cells of a revenue
     * detail row.
     */
    @Override
    public String getRevenueDetailBruttoFwColumn() {
        return "securityList_securitiesRevenueDetailBruttoFW";
    }

    @Override
    public String getRevenueDetailCurrencyColumn() {
        return "securityList_securitiesRevenueDetailCurrency";
    }

    /**
     * The returned name spells out BaseOriginalCurrencyFullPrecision although the getter is
     * shorter, so a search for the column name will not find the getter by text.
     */
    @Override
    public String getRevenueDetailBaseFullPrecisionColumn() {
        return "securityList_securitiesRevenueDetailBaseOriginalCurrencyFullPrecision";
    }

    /**
     * The withholding tax column and the value-with-withholding-tax column below are distinct
     * names; the IsWithHoldingTax flag further down is a third.
     */
    @Override
    public String getRevenueDetailWithHoldingTaxColumn() {
        return "securityList_securitiesRevenueDetailWithHoldingTax";
    }

    @Override
    public String getRevenueDetailValueWithHoldingTaxColumn() {
        return "securityList_securitiesRevenueDetailValueWithHoldingTax";
    }

    @Override
    public String getRevenueDetailPaymentTypeColumn() {
        return "securityList_securitiesRevenueDetailPaymentType";
    }

    @Override
    public String getRevenueDetailSignTypeColumn() {
        return "securityList_securitiesRevenueDetailSignType";
    }

    @Override
    public String getRevenueDetailStockDividendColumn() {
        return "securityList_securitiesRevenueDetailStockDividend";
    }

    @Override
    public String getRevenueDetailExDateColumn() {
        return "securityList_securitiesRevenueDetailExDate";
    }

    @Override
    public String getRevenueDetailDueDateColumn() {
        return "securityList_securitiesRevenueDetailDueDate";
    }

    @Override
    public String getRevenueDetailExchangeRateColumn() {
        return "securityList_securitiesRevenueDetailExchangeRate";
    }

    @Override
    public String getRevenueDetailIsDbEntryColumn() {
        return "securityList_securitiesRevenueDetailIsDBEntry";
    }

    public String getRevenueDetailNumberColumn() {
        return "securityList_securitiesRevenueDetailNumber";
    }

    @Override
    public String getRevenueDetailNotesColumn() {
        return "securityList_securitiesRevenueDetailNotes";
    }

    @Override
    public String getRevenueDetailCouponColumn() {
        return "securityList_securitiesRevenueDetailCoupon";
    }

    @Override
    public String getRevenueDetailIsUndefinedColumn() {
        return "securityList_securitiesRevenueDetailIsUndefined";
    }

    @Override
    public String getRevenueDetailIsCapitalGainColumn() {
        return "securityList_securitiesRevenueDetailIsCapitalGain";
    }

    /**
     * FaceValueOrQuantity and FaceValueQuantity are two different column names that differ only by
     * "Or"; swapping the getters addresses the wrong column.
     */
    public String getFaceValueOrQuantityColumn() {
        return "securityList_FaceValueOrQuantity";
    }

    public String getFaceValueQuantityColumn() {
        return "securityList_FaceValueQuantity";
    }

    @Override
    public String getRevenueDetailIsKepColumn() {
        return "securityList_securitiesRevenueDetailIsKEP";
    }

    @Override
    public String getRevenueDetailIsWithHoldingTaxColumn() {
        return "securityList_securitiesRevenueDetailIsWithHoldingTax";
    }

    /**
     * The online, online DB entry and unchanged DB entry flags each have their own column,
     * separate from the row-level and revenue detail DB entry flags.
     */
    @Override
    public String getIsOnlineColumn() {
        return "securityList_IsOnline";
    }

    @Override
    public String getIsOnlineDbEntryColumn() {
        return "securityList_IsOnlineDBEntry";
    }

    @Override
    public String getIsUnchangedDbEntryColumn() {
        return "securityList_IsUnchangedDBEntry";
    }

    /**
     * The column name keeps the upper-case FK1 spelling while the getter writes Fk1.
     */
    @Override
    public String getCalculatedRubricFromJavaFk1Column() {
        return "securityList_CalculatedRubricFromJavaFK1";
    }

    /**
     * Returns the literal for every instance and every row; getBaseCurrency beside it is fixed the
     * same way.
     */
    public String getCountryCode() {
        return "CH";
    }

    @Override
    public String getBaseCurrency() {
        return "CHF";
    }

    // A numeric value of 1 means "with", anything else "without"
    @Override
    public TaxOption toTaxOption(Object value) {
        // Null and non-numeric values such as the String "1" fail the instanceof test and give
        // WITHOUT. intValue truncates and wraps: Double 1.9 gives 1 and so WITH, Long 4294967297
        // keeps only its low 32 bits, which equal 1, and also gives WITH, and 0.5 gives 0 and
        // WITHOUT. The YesNo constants are returned as TaxOption, so YesNo implements it.
        if ((value instanceof Number) && (((Number) value).intValue() == 1)) {
            return YesNo.WITH;
        } else {
            return YesNo.WITHOUT;
        }
    }

    /**
     * A plain HashMap lookup: a null kind or a kind without an entry returns null, so callers must
     * handle null. For example, BOND_OPTION gives BONDS and SHARE_COOP gives STOCKS.
     */
    @Override
    public InstrumentType getInstrumentType(DbSecurityKind value) {
        return DB_INSTRUMENT_TYPE_MAP.get(value);
    }

    /**
     * Reads the category map, which lacks two share kinds: SHARE_BONUS gives AKTIE, but
     * SHARE_LIMITED gives null here although getInstrumentType returns STOCKS for it.
     */
    public InstrumentCategory getInstrumentCategory(DbSecurityKind value) {
        return DB_INSTRUMENT_CATEGORY_MAP.get(value);
    }

    /**
     * Takes Object, but the keys are Strings and HashMap.get uses equals. Only a String equal to
     * "PERCENT" or "PIECE" matches, so a StringBuilder holding "PIECE", an enum, or null returns
     * null.
     */
    public QuotationType getQuotationType(Object value) {
        return DB_QUOTATION_TYPE_MAP.get(value);
    }

    /**
     * A context name rather than a column, so it has no securityList_ prefix.
     */
    public String getRowContextName() {
        return "RowContext";
    }

    public String getAdditionDivestitureTotalColumn() {
        return null;
    }

    public boolean isEmptyValue(String value) {
        return false;
    }

    public String getValorNumberColumn2() {
        return null;
    }

    public String getIssuerNumberColumn() {
        return null;
    }

    public String getSecurityNumberColumn() {
        return null;
    }

    public String getInstrumentNumberColumn() {
        return null;
    }

    public String getIsinColumn2() {
        return null;
    }

    public String getQuotationTypeColumn() {
        return null;
    }


    public String getPortfolioColumn() {
        return null;
    }

    public String getTradeDateColumn() {
        return null;
    }

    public String getSettlementColumn() {
        return null;
    }

    public String getBrokerColumn() {
        return null;
    }

    public String getMarketColumn() {
        return null;
    }

    public String getSectorColumn() {
        return null;
    }

    public String getRatingColumn() {
        return null;
    }

    public String getMaturityColumn() {
        return null;
    }

    public String getStrikeColumn() {
        return null;
    }

    public String getBookValueColumn() {
        return null;
    }

    public String getMarketValueColumn() {
        return null;
    }

    public String getCostBasisColumn() {
        return null;
    }

    public String getPositionColumn() {
        return null;
    }

    public String getExtraColumn() {
        return null;
    }

    public String getSpareColumn() {
        return null;
    }

    public String getMiscColumn() {
        return null;
    }

    public String getDetailColumn() {
        return null;
    }

    public String getInfoColumn() {
        return null;
    }

    public String getHeaderColumn() {
        return null;
    }

    public String getFooterColumn() {
        return null;
    }

    public String getPreviewColumn() {
        return null;
    }

    public String getSummaryColumn() {
        return null;
    }

    public String getReportColumn() {
        return null;
    }

    public String getExportColumn() {
        return null;
    }

    public PastaEntry.Kind getPastaEntryKind(Object value) {
        return null;
    }

    public SecuritiesColumns.SignType getSignTypeFromDb(Object value) {
        return null;
    }

    public String getRevenueDetailSubtypeColumn() {
        return null;
    }

    public String getRevenueDetailTaxColumn() {
        return null;
    }

    public String getRevenueDetailFeeColumn() {
        return null;
    }

    public String getRevenueDetailSourceColumn() {
        return null;
    }

    public String getRevenueDetailCountColumn() {
        return null;
    }

    public String getAdditionDivestitureNoteColumn() {
        return null;
    }

    public String getIsCheckedColumn() {
        return null;
    }

    public String getIsCheckedColumn2() {
        return null;
    }

    public SecuritiesDB getSecuritiesDb() {
        return null;
    }

    public int getColumnCount() {
        return 0;
    }

    public String getSearchColumn() {
        return null;
    }

    public String getCommentColumn() {
        return null;
    }

    public String getNameColumn() {
        return null;
    }

    public String getDescriptionColumn() {
        return null;
    }

    public String getReferenceColumn() {
        return null;
    }

    public String getStatusColumn() {
        return null;
    }

    public String getTypeColumn() {
        return null;
    }

    public String getIdentifierColumn() {
        return null;
    }

    public String getAmountColumn() {
        return null;
    }

    public String getUnitColumn() {
        return null;
    }

    public String getSourceColumn() {
        return null;
    }

    public String getTargetColumn() {
        return null;
    }

    public String getOwnerNameColumn() {
        return null;
    }

    public String getGroupColumn() {
        return null;
    }

    public String getFlagColumn() {
        return null;
    }

    public String getNoteTextColumn() {
        return null;
    }

    public String getIndexColumn() {
        return null;
    }

    public String getOrderColumn() {
        return null;
    }

    public String getLevelColumn() {
        return null;
    }

    public String getPriceColumn() {
        return null;
    }

    public String getVolumeColumn() {
        return null;
    }

    public Object getDefaultValue() {
        return null;
    }

    public Object getMinimumValue() {
        return null;
    }

    public Object getMaximumValue() {
        return null;
    }

    public String getCurrencyRateColumn() {
        return null;
    }

    public String getTotalColumn() {
        return null;
    }

    public String getSubtotalColumn() {
        return null;
    }

    public String getBalanceColumn() {
        return null;
    }

    public String getFeeColumn() {
        return null;
    }

    public String getTaxColumn() {
        return null;
    }

    public boolean isActive(Object value) {
        return false;
    }

    public boolean isVisible(Object value) {
        return false;
    }

    public boolean isEditable(Object value) {
        return false;
    }

    public boolean isRequired(Object value) {
        return false;
    }

    public boolean isEnabled(Object value) {
        return false;
    }

    public boolean isHidden(Object value) {
        return false;
    }

    public String getDateColumn() {
        return null;
    }

    public String getTimeColumn() {
        return null;
    }

    public String getLongDescriptionColumn() {
        return null;
    }

    public String getWeightColumn() {
        return null;
    }

    public String getRankColumn() {
        return null;
    }

    public String getScoreColumn() {
        return null;
    }

    public String getCategoryColumn() {
        return null;
    }

    public Object getSortOrder() {
        return null;
    }

    public Object getFilter() {
        return null;
    }

    public boolean isBlank(String value) {
        return false;
    }

    public boolean isNumeric(String value) {
        return false;
    }

    public Object getDisplayValue() {
        return null;
    }

    public Object getRawValue() {
        return null;
    }

    public boolean isSelected(Object value) {
        return false;
    }

    public boolean isExpanded(Object value) {
        return false;
    }

    public boolean isValid(Object value) {
        return false;
    }

    public boolean isChanged(Object value) {
        return false;
    }

    public boolean isDirty(Object value) {
        return false;
    }

    public boolean isCountryMatching(Object value) {
        return false;
    }

    public Object getExtraValue() {
        return null;
    }

    public Object getAltValue() {
        return null;
    }

    public String getLabelColumn() {
        return null;
    }

    public String getTooltipColumn() {
        return null;
    }

    public String getHintColumn() {
        return null;
    }

    public boolean isMarked(Object value) {
        return false;
    }

    public Number getCountValue() {
        return null;
    }

    public boolean isAvailable(String value) {
        return false;
    }

    public String getExtraNoteColumn() {
        return null;
    }

    public String getVatColumn() {
        return null;
    }

    public String getRemarkColumn() {
        return null;
    }

    public String getCheckColumn() {
        return null;
    }

    public String getCommissionColumn() {
        return null;
    }

    public String getRebateColumn() {
        return null;
    }

    public String getSurchargeColumn() {
        return null;
    }

    public String getTransactionColumn() {
        return null;
    }

    public String getLinkColumn() {
        return null;
    }

    public String getContactColumn() {
        return null;
    }

    public String getReferenceNumberColumn() {
        return null;
    }

    /**
     * Unlike the getters around it, this one returns a securityList_ column name.
     */
    public String getAccountNumberColumn() {
        return "securityList_AccountNumber";
    }

    public String getRegistrationColumn() {
        return null;
    }

    public String getPaymentColumn() {
        return null;
    }

    public String getCouponDateColumn() {
        return null;
    }

    public String getMaturityDateColumn() {
        return null;
    }

    public String getNominalColumn() {
        return null;
    }

    public String getExchangeColumn() {
        return null;
    }

    public String getMarketSegmentColumn() {
        return null;
    }

    public String getDividendColumn() {
        return null;
    }

    public String getLotColumn() {
        return null;
    }

    public String getHoldingPeriodColumn() {
        return null;
    }

    public String getPendingColumn() {
        return null;
    }

    public String getVerifiedColumn() {
        return null;
    }

    public String getSyncColumn() {
        return null;
    }

    public String getTransferColumn() {
        return null;
    }

    public String getLockColumn() {
        return null;
    }

    public String getRefreshColumn() {
        return null;
    }

    public String getBatchColumn() {
        return null;
    }

    public String getPrintColumn() {
        return null;
    }

    public String getHistoryColumn() {
        return null;
    }

    public String getArchiveColumn() {
        return null;
    }

    public String getQuotationTypeColumn2() {
        return null;
    }

    public String getVersionColumn() {
        return null;
    }

    public String getPositionNumberColumn() {
        return null;
    }

    public String getMultiplierColumn() {
        return null;
    }

    public String getSecondaryColumn() {
        return null;
    }

    public String getTertiaryColumn() {
        return null;
    }

    public String getAliasColumn() {
        return null;
    }

    public String getSubtitleColumn() {
        return null;
    }

    public String getTagColumn() {
        return null;
    }

    public String[] getKeyColumns() {
        return null;
    }

    public String[] getOptionalColumns() {
        return null;
    }

    public String[] getDisplayColumns() {
        return null;
    }

    public SecurityModel getSecurityModel() {
        return null;
    }

    public SecurityType getSecurityType() {
        return null;
    }

    public boolean isDeletable(Object value) {
        return false;
    }

    public boolean isRemovable(Object value) {
        return false;
    }

    public boolean isFrozen(Object value) {
        return false;
    }

    public boolean isRestricted(Object value) {
        return false;
    }

    public boolean isLocked(Object value) {
        return false;
    }

    public boolean isArchived(Object value) {
        return false;
    }

    public boolean isReadOnly() {
        return false;
    }

    /**
     * Delegates to getSecuritiesDb rather than reading a field, so a subclass that overrides
     * getSecuritiesDb changes this result too; here that delegate returns null. SecuritiesDB must
     * implement ISecuritiesDB for this return to compile.
     */
    public ISecuritiesDB getSecuritiesDbOrDefault() {
        return getSecuritiesDb();
    }

    /**
     * Although not named with the Column suffix, this getter and the ones after it return
     * securityList_ column names like the getters above.
     */
    public String getDepot() {
        return "securityList_Depot";
    }

    public String getValueTaxYear() {
        return "securityList_ValueTaxYear";
    }

    /**
     * Foreign-currency and local-currency tax year values use two separate columns, as do the two
     * nominal value getters that follow.
     */
    public String getValueTaxYearForeignCurrency() {
        return "securityList_ValueTaxYearForeignCurrency";
    }

    public String getValueTaxYearLocalCurrency() {
        return "securityList_ValueTaxYearLocalCurrency";
    }

    public String getNominalValueLocalCurrency() {
        return "securityList_NominalValueLocalCurrency";
    }

    public String getNominalValueForeignCurrency() {
        return "securityList_NominalValueForeignCurrency";
    }

    /**
     * The returned names are the getter suffix with the securityList_ prefix added, so renaming
     * either side needs the other changed to keep them matched.
     */
    public String getColP() {
        return "securityList_ColP";
    }

    public String getColA() {
        return "securityList_ColA";
    }

    public String getColB() {
        return "securityList_ColB";
    }

    /**
     * Returns a column name despite the Name suffix, following the same securityList_ pattern as
     * the depot and tax year getters.
     */
    public String getPositionName() {
        return "securityList_PositionName";
    }
}
