/*
 * Maps each quantity kind to a string label and back. toValue and fromLabel are inverses over the
 * four constants.
 */
package com.calbetra.lunp2021.model.securities.enums;

import com.calbetra.securities.model.QuantityKind;

/**
 * Art der Quantitätsangabe einer Wertschrift.
 */
public enum QuantityType implements QuantityKind {

    FACE_VALUE("faceValue"), 
    NOMINAL("nominal"), 
    QUANTITY("quantity"), 
    SALDO("saldo"); 

    private String label;


    private QuantityType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
    
    /**
     * Matching uses the constant's label equals the argument, so null or any non-String argument
     * yields null rather than an exception. For example, "nominal" gives NOMINAL.
     */
    public static QuantityType fromLabel(final Object label) {
        for (QuantityType quantityType : QuantityType.values()) {
            if (quantityType.getLabel().equals(label)) {
                return quantityType;
            }
        }
        return null;
    }

    public Object toValue() { return this.getLabel(); }

}
