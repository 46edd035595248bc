// Stand-in for the host's country list of a securities database version: the codes a subclass gives, with their names.
package com.calbetra.securities.enums;

import com.calbetra.model.enumeration.EnumerationValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class SecuritiesDBCountries {
    private final int version;

    protected SecuritiesDBCountries(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    protected abstract List<EnumerationValue> getCountries();

    public List<EnumerationValue> getValues() {
        return getCountries();
    }

    /** Each code with its English country name. */
    protected List<EnumerationValue> toEnumerationValues(List<String> codes) {
        List<EnumerationValue> values = new ArrayList<>();
        for (String code : codes) {
            values.add(new EnumerationValue(code, new Locale("", code).getDisplayCountry(Locale.ENGLISH)));
        }
        return values;
    }
}
