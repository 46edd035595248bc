// Stand-in for the host's revenue of an instrument: its values and the flags read from them.
package com.calbetra.securities;

public abstract class Revenue extends InstrumentDetail {
    private boolean flag(String name) {
        return Boolean.TRUE.equals(get(name));
    }

    public boolean isStockDividend() {
        return flag("STOCK_DIVIDEND");
    }

    public boolean isUndefined() {
        return flag("UNDEFINED");
    }

    public boolean isCapitalGain() {
        return flag("CAPITAL_GAIN");
    }

    public boolean isKep() {
        return flag("KEP");
    }

    public boolean isWithHoldingTax() {
        return flag("IS_WITH_HOLDING_TAX");
    }

    public Number getTaxableAmount() {
        return (Number) get("TAXABLE_AMOUNT");
    }

    public Number getKepAmount() {
        return (Number) get("KEP_AMOUNT");
    }
}
