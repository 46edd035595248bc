// Stand-in for the host's tax years: the adapter of a year is its registered securities version.
package com.calbetra.core.years;

import com.calbetra.core.registry.SecuritiesVersionRegistry;

public final class TaxYears {
    private TaxYears() {
    }

    public static TaxYearAdapter getAdapter(int year) {
        return SecuritiesVersionRegistry.forYear(year);
    }
}
