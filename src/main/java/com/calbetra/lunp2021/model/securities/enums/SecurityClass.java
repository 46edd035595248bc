/*
 * Pairs each security class with a two-digit code and the QuantityType used to measure it. Only
 * bonds are measured by face value; every other class uses quantity.
 */
package com.calbetra.lunp2021.model.securities.enums;

import com.calbetra.securities.model.SecurityGroup;

/**
 * Wertschriftengattungen mit Code und zugehöriger Quantitätsart.
 */
public enum SecurityClass implements SecurityGroup {
    STOCKS("00", QuantityType.QUANTITY), 
    SHARES("01", QuantityType.QUANTITY), 
    BONDS("02", QuantityType.FACE_VALUE), 
    DERIVATIVES("03", QuantityType.QUANTITY), 
    COLLECTIVEINVESTMENTS("04", QuantityType.QUANTITY); 

    private String code;
    private QuantityType quantityType;

    private SecurityClass(String code, QuantityType quantityType) {
        this.code = code;
        this.quantityType = quantityType;
    }

    public String getCode() {
        return code;
    }

    /**
     * The comparison runs on the constant's code, so null or an unknown code returns null. For
     * example, "02" returns BONDS.
     */
    public static SecurityClass fromCode(final Object code) {
        for (SecurityClass securityClass : SecurityClass.values()) {
            if (securityClass.getCode().equals(code)) {
                return securityClass;
            }
        }
        return null;
    }
    
    /**
     * Returns the label of this constant's quantity type. For example, BONDS gives "faceValue" and
     * STOCKS gives "quantity".
     */
    public Object getQuantityLabel(Object code) { return quantityType.getLabel(); }
    public Object toValue() { return this.getCode(); }
}
