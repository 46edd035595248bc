// Stand-in for the host's code lists of a securities database version: the codes a subclass gives, with their English names.
package com.calbetra.securities.enums;

import com.calbetra.model.enumeration.EnumerationValue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public abstract class SecuritiesDBEnumeration {
    private final int version;
    private final Function<String, String> names;

    protected SecuritiesDBEnumeration(int version, Function<String, String> names) {
        this.version = version;
        this.names = names;
    }

    public int getVersion() {
        return version;
    }

    public abstract List<EnumerationValue> getValues();

    protected List<EnumerationValue> toEnumerationValues(List<String> codes) {
        List<EnumerationValue> values = new ArrayList<>();
        for (String code : codes) {
            values.add(new EnumerationValue(code, names.apply(code)));
        }
        return values;
    }
}
