// Stand-in for the host's securities database: in-memory instruments, payment texts and rates that the host side fills; it can be told to fail.
package com.calbetra.securities.db;

import com.calbetra.securities.ISecuritiesDB;
import com.calbetra.securities.Instrument;
import com.calbetra.securities.PaymentText;
import com.calbetra.securities.RawInstrument;
import com.calbetra.securities.SearchCriteria;
import com.calbetra.securities.SearchFilter;
import com.calbetra.securities.SearchResult;
import com.calbetra.securities.SecuritiesDbException;
import com.calbetra.securities.onlinedb.OnlineDbException;
import com.calbetra.securities.rates.Rate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class SecuritiesDB implements ISecuritiesDB {
    public enum Failure { NONE, DATABASE, ONLINE }

    private final boolean online;
    private final List<RawInstrument> instruments = new ArrayList<>();
    private final Map<String, List<PaymentText>> paymentTexts = new HashMap<>();
    private final Map<String, Rate> endOfYearRates = new HashMap<>();
    private final Map<String, Rate> middleOfYearRates = new HashMap<>();
    private Failure failure = Failure.NONE;
    private boolean providesDetails = true;
    private int maxResults = 50;

    public SecuritiesDB(boolean online) {
        this.online = online;
    }

    public RawInstrument add(RawInstrument instrument) {
        instruments.add(instrument);
        return instrument;
    }

    public void addPaymentText(String valorNumber, PaymentText text) {
        paymentTexts.computeIfAbsent(valorNumber, k -> new ArrayList<>()).add(text);
    }

    public void setRates(String currency, Rate endOfYear, Rate middleOfYear) {
        endOfYearRates.put(currency, endOfYear);
        middleOfYearRates.put(currency, middleOfYear);
    }

    public void setFailure(Failure failure) {
        this.failure = failure;
    }

    public void setProvidesDetails(boolean providesDetails) {
        this.providesDetails = providesDetails;
    }

    public void setMaxResults(int maxResults) {
        this.maxResults = maxResults;
    }

    private void check() {
        if (failure == Failure.DATABASE) {
            throw new SecuritiesDbException("securities database failed");
        }
        if (failure == Failure.ONLINE) {
            throw new OnlineDbException("online securities database not reachable");
        }
    }

    private Instrument first(Predicate<Instrument> condition) {
        check();
        return instruments.stream().filter(condition).findFirst().orElse(null);
    }

    private static String text(Object value) {
        return value == null ? null : value.toString();
    }

    @Override
    public Instrument getInstrument(String valorNumber) {
        return first(i -> valorNumber.equals(text(i.getValue("VALORNUMBER"))));
    }

    @Override
    public Instrument findInstrument(String selection) {
        return first(i -> selection.equals(text(i.getValue("VALORNUMBER"))) || selection.equalsIgnoreCase(text(i.getValue("ISIN"))));
    }

    private SearchResult select(Predicate<Instrument> condition) {
        check();
        List<Instrument> found = instruments.stream().filter(condition).collect(Collectors.toList());
        return new SearchResult(new ArrayList<>(found.subList(0, Math.min(maxResults, found.size()))), found.size());
    }

    @Override
    public SearchResult search(SearchFilter filter) {
        return select(filter::matches);
    }

    @Override
    public SearchResult search(SearchCriteria criteria) {
        String attribute = criteria.getSearchType() == SearchCriteria.SearchType.BY_ISIN ? "ISIN"
                : criteria.getSearchType() == SearchCriteria.SearchType.BY_VALOR ? "VALORNUMBER" : "INSTRUMENT_IDENTIFIER";
        return select(i -> {
            String value = text(i.getValue(attribute));
            boolean match = value != null && criteria.getQuery() != null && (criteria.getSearchType() == SearchCriteria.SearchType.BY_NAME
                    ? value.toLowerCase().contains(criteria.getQuery().toLowerCase())
                    : criteria.isCaseInsensitive() ? value.equalsIgnoreCase(criteria.getQuery()) : value.equals(criteria.getQuery()));
            return match && (criteria.isIncludeInactive() || !Boolean.TRUE.equals(i.getValue("INACTIVE")))
                    && (criteria.isIncludeForeign() || "CH".equals(i.getValue("COUNTRY")));
        });
    }

    @Override
    public List<PaymentText> getPaymentTexts(String valorNumber) {
        check();
        return paymentTexts.getOrDefault(valorNumber, new ArrayList<>());
    }

    @Override
    public Rate getEndOfYearRate(String currency) {
        check();
        return endOfYearRates.get(currency);
    }

    @Override
    public Rate getMiddleOfYearRate(String currency) {
        check();
        return middleOfYearRates.get(currency);
    }

    @Override
    public boolean providesDetails() {
        return providesDetails;
    }

    @Override
    public boolean isOnline() {
        return online;
    }
}
