// Stand-in for the host's enumeration value: a code and its label.
package com.calbetra.model.enumeration;

public class EnumerationValue {
    private final String code;
    private final String label;

    public EnumerationValue(String code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return code;
    }
}
