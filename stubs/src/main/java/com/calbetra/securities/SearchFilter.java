// Stand-in for the host's search filter of the securities search form: categories and the search terms.
package com.calbetra.securities;

import com.calbetra.context.Scope;
import com.calbetra.model.Model;
import com.calbetra.securities.model.SecuritiesModel;
import com.calbetra.utils.ModelUtils;

public class SearchFilter {
    private boolean institutionSearch;
    private boolean shares;
    private boolean bonds;
    private boolean funds;
    private boolean others;
    private boolean exactMatch;
    private String text;
    private String valorNumber;
    private String isin;

    /** Fills the search terms of a filter from the search form and checks it. */
    public static final class Validator {
        private Validator() {
        }

        /**
         * Reads the text, valor number, ISIN and exact match fields into the filter. Valid when a category is
         * chosen and, unless emptyAllowed, a search term is given.
         */
        public static boolean isValid(SearchFilter filter, Model model, Scope base, Scope context, SecuritiesModel fields, boolean emptyAllowed) {
            filter.text = text(ModelUtils.getValue(model, base, context, fields.searchTextId()));
            filter.valorNumber = text(ModelUtils.getValue(model, base, context, fields.valorNumberId()));
            filter.isin = text(ModelUtils.getValue(model, base, context, fields.isinId()));
            filter.exactMatch = Boolean.TRUE.equals(ModelUtils.getValue(model, base, context, fields.exactMatchId()));
            boolean category = filter.shares || filter.bonds || filter.funds || filter.others;
            return category && (emptyAllowed || filter.text != null || filter.valorNumber != null || filter.isin != null);
        }

        private static String text(Object value) {
            return value == null || value.toString().isBlank() ? null : value.toString().trim();
        }
    }

    /** True when the instrument's category is chosen and it matches every search term given. */
    public boolean matches(Instrument instrument) {
        Instrument.Category category = instrument.getCategory();
        boolean chosen = category == Instrument.Category.SHARE ? shares : category == Instrument.Category.BOND ? bonds
                : category == Instrument.Category.FUND ? funds : others;
        Object name = instrument.getValue(institutionSearch ? "INSTITUTION_IDENTIFIER" : "INSTRUMENT_IDENTIFIER");
        String lowerName = name == null ? "" : name.toString().toLowerCase();
        return chosen
                && (text == null || (exactMatch ? lowerName.equals(text.toLowerCase()) : lowerName.contains(text.toLowerCase())))
                && (valorNumber == null || valorNumber.equals(String.valueOf(instrument.getValue("VALORNUMBER"))))
                && (isin == null || isin.equalsIgnoreCase(String.valueOf(instrument.getValue("ISIN"))));
    }

    public void setInstitutionSearch(boolean institutionSearch) {
        this.institutionSearch = institutionSearch;
    }

    public void setShares(boolean shares) {
        this.shares = shares;
    }

    public void setBonds(boolean bonds) {
        this.bonds = bonds;
    }

    public void setFunds(boolean funds) {
        this.funds = funds;
    }

    public void setOthers(boolean others) {
        this.others = others;
    }
}
