// Stand-in for the host's rate quote: a value per unit count.
package com.calbetra.securities.rates;

public interface RateQuote {
    Number getValue();

    Number getUnit();
}
