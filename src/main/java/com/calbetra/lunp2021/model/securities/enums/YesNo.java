package com.calbetra.lunp2021.model.securities.enums;

import com.calbetra.securities.model.Choice;

/**
 * Maps the two yes/no choices to the strings "yes" and "no" and back again.
 */
public enum YesNo implements Choice {
    WITH("yes"), 
    WITHOUT("no");    
    
    private String value;

    private YesNo(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * The comparison runs on the constant's value, so null or any other string returns null
     * instead of throwing. For example, "yes" returns WITH.
     */
    public static YesNo fromValue(final Object value) {
        for (YesNo yesNo : YesNo.values()) {
            if (yesNo.getValue().equals(value)) {
                return yesNo;
            }
        }
        return null;
    }

    @Override
    public Object toValue() { return this.getValue(); }
}
