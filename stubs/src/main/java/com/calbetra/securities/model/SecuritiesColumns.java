// Stand-in for the host's securities list columns contract: the column ids a securities list layout names.
package com.calbetra.securities.model;

import com.calbetra.securities.SecuritiesConstants.DbSecurityKind;

public interface SecuritiesColumns {
    enum SignType { PLUS, MINUS }

    String getCurrencyColumn();

    String getNotifySearchResultName();

    String getValorNumberColumn();

    String getIsinColumn();

    String getCountryColumn();

    String getNominalAmountColumn();

    String getOriginalCurrencyColumn();

    String getIsDbEntryColumn();

    String getInternalKindDetailedColumn();

    String getShortDescriptionInternalColumn();

    String getKindColumn();

    String getAdditionalDetailsColumn();

    String getEnteredDescriptionColumn();

    String getInterestRateColumn();

    String getRedemptionColumn();

    String getTaxValueBaseColumn();

    String getTaxValueOriginalCurrencyColumn();

    String getRevenueDetailColumn();

    String getRevenueDetailBaseFullPrecisionColumn();

    String getRevenueDetailWithHoldingTaxColumn();

    String getRevenueDetailPaymentTypeColumn();

    String getRevenueDetailSignTypeColumn();

    String getRevenueDetailStockDividendColumn();

    String getRevenueDetailExDateColumn();

    String getRevenueDetailDueDateColumn();

    String getRevenueDetailExchangeRateColumn();

    String getRevenueDetailIsDbEntryColumn();

    String getIsOnlineColumn();

    String getIsOnlineDbEntryColumn();

    String getBaseCurrency();

    TaxOption toTaxOption(Object value);

    InstrumentType getInstrumentType(DbSecurityKind value);
}
