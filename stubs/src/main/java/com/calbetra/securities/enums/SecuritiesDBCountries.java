// Stand-in for the host's country list of a securities database version (see SecuritiesDBEnumeration).
package com.calbetra.securities.enums;

import com.calbetra.model.enumeration.EnumerationValue;

import java.util.List;
import java.util.Locale;

public abstract class SecuritiesDBCountries extends SecuritiesDBEnumeration {
    protected SecuritiesDBCountries(int version) {
        super(version, code -> new Locale("", code).getDisplayCountry(Locale.ENGLISH));
    }

    protected abstract List<EnumerationValue> getCountries();

    @Override
    public List<EnumerationValue> getValues() {
        return getCountries();
    }
}
