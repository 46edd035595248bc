// Stand-in for the host's currency list of a securities database version (see SecuritiesDBEnumeration).
package com.calbetra.securities.enums;

import com.calbetra.model.enumeration.EnumerationValue;

import java.util.Currency;
import java.util.List;
import java.util.Locale;

public abstract class SecuritiesDBCurrencies extends SecuritiesDBEnumeration {
    protected SecuritiesDBCurrencies(int version) {
        super(version, code -> Currency.getInstance(code).getDisplayName(Locale.ENGLISH));
    }

    protected abstract List<EnumerationValue> getCurrencies();

    @Override
    public List<EnumerationValue> getValues() {
        return getCurrencies();
    }
}
