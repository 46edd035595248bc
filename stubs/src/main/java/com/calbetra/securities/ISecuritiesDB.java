// Stand-in for the host's securities database contract (see db.SecuritiesDB).
package com.calbetra.securities;

import com.calbetra.securities.rates.Rate;

import java.util.List;

public interface ISecuritiesDB {
    /** The instrument of the valor number, or null. */
    Instrument getInstrument(String valorNumber);

    /** The instrument whose valor number or ISIN is the selection, or null. */
    Instrument findInstrument(String selection);

    SearchResult search(SearchFilter filter);

    SearchResult search(SearchCriteria criteria);

    List<PaymentText> getPaymentTexts(String valorNumber);

    Rate getEndOfYearRate(String currency);

    Rate getMiddleOfYearRate(String currency);

    boolean providesDetails();

    boolean isOnline();
}
