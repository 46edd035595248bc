// Stand-in for the host's currency list of a securities database version: the codes a subclass gives, with their names.
package com.calbetra.securities.enums;

import com.calbetra.model.enumeration.EnumerationValue;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

public abstract class SecuritiesDBCurrencies {
    private final int version;

    protected SecuritiesDBCurrencies(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    protected abstract List<EnumerationValue> getCurrencies();

    public List<EnumerationValue> getValues() {
        return getCurrencies();
    }

    /** Each code with its English currency name. */
    protected List<EnumerationValue> toEnumerationValues(List<String> codes) {
        List<EnumerationValue> values = new ArrayList<>();
        for (String code : codes) {
            values.add(new EnumerationValue(code, Currency.getInstance(code).getDisplayName(Locale.ENGLISH)));
        }
        return values;
    }
}
