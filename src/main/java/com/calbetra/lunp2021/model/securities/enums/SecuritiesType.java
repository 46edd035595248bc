package com.calbetra.lunp2021.model.securities.enums;

import com.calbetra.common.ObjectUtil;
import com.calbetra.securities.model.Product;

/**
 * Die einzelnen Gattungen (Wertschriften, DA-1).
 */
public enum SecuritiesType implements Product {
    SECURITIES("securities"),
    DA1("da1");
    
    private String kind;

    private SecuritiesType(String kind) {
        this.kind= kind;
    }

    public String getValue() {
        return kind;
    }
    /**
     * Versuchen, Enum vom String zu ermitteln 
     * @param kind Gattung als String
     * @return Gattung als Enum-Vertreter oder null wenn nicht ermittelt 
     */
    public static SecuritiesType fromValue(Object kind) {
        // Returns the first constant whose value equals the argument; a null, a non-String or an
        // unknown value yields null rather than an exception.
        for (SecuritiesType type : values()) {
            if (ObjectUtil.isEqual(type.getValue(), kind)) {
                return type;
            }
        }
        return null;
    }

}
