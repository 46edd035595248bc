// Stand-in for the host's rubric calculator.
package com.calbetra.securities.rubric;

import com.calbetra.securities.Instrument;

import java.util.List;

public final class RubricCalculator {
    private RubricCalculator() {
    }

    /**
     * A domestic instrument with a withholding tax revenue is A, other domestic ones B; a foreign one is B in a
     * country without a tax claim, else C. No country gives no rubric.
     */
    public static Rubric calculate(Instrument instrument, String domesticCountry, List<String> countriesWithoutClaim) {
        Object country = instrument.getValue("COUNTRY");
        if (country == null) {
            return null;
        }
        if (domesticCountry.equals(country)) {
            return instrument.getRevenues().stream().anyMatch(r -> r.isWithHoldingTax()) ? Rubric.A : Rubric.B;
        }
        return countriesWithoutClaim.contains(country) ? Rubric.B : Rubric.C;
    }
}
