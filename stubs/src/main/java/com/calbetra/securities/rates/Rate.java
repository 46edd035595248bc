// Stand-in for the host's exchange rate: a currency's value in CHF per unit count.
package com.calbetra.securities.rates;

public class Rate implements RateQuote {
    private final Number value;
    private final Number unit;

    public Rate(Number value, Number unit) {
        this.value = value;
        this.unit = unit;
    }

    @Override
    public Number getValue() {
        return value;
    }

    @Override
    public Number getUnit() {
        return unit;
    }
}
