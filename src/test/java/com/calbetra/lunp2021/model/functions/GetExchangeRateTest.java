/*
 * Checks two bound functions on the securities table. They read each row's original currency and
 * write its year-end and mid-year exchange rate per currency unit. The rates come from the offline
 * database of the registered securities version. Francs and currencies without a quote give 1, and
 * a failing database leaves the rate unset. Setup binds both functions, stores rates in the
 * offline database and only then registers the version. Rows are added per test before
 * calculation.
 */
package com.calbetra.lunp2021.model.functions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calbetra.context.ValueScope;
import com.calbetra.core.ModelDefinition;
import com.calbetra.core.registry.SecuritiesVersionRegistry;
import com.calbetra.core.versions.SecuritiesVersion;
import com.calbetra.model.ModelInstance;
import com.calbetra.model.TableNode;
import com.calbetra.model.ValueUpdate;
import com.calbetra.securities.db.SecuritiesDB;
import com.calbetra.securities.rates.Rate;
import com.calbetra.updates.ModelUpdates;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class GetExchangeRateTest {
    private static final String CURRENCY = "securityList_OriginalCurrency", END = "securityList_ExchangeRateEndOfYear",
            MIDDLE = "securityList_ExchangeRateMiddleOfYear";
    private final ModelInstance model = new ModelInstance(new ModelDefinition("lunp2021", "configLUnP2021"));
    /**
     * This offline database is kept as a field so the tests can add rates or make it fail after
     * registration.
     */
    private final SecuritiesDB offline = new SecuritiesDB(false);
    private final ValueScope base = new ValueScope();

    @Before
    public void setUp() {
        model.addTable("listOfSecurities", null);
        for (String id : new String[] {CURRENCY, END, MIDDLE}) {
            model.addField(id, "listOfSecurities");
        }
        Map<String, String> input = Map.of("originalCurrency", CURRENCY);
        model.bind(GetExchangeRateEndYear.class.getName(), "listOfSecurities", input, Map.of("exchangeRate", END), Map.of());
        model.bind(GetExchangeRateMiddleYear.class.getName(), "listOfSecurities", input, Map.of("exchangeRate", MIDDLE), Map.of());
        // Rate takes a value and a unit count; the first rate ends up in the year-end field and
        // the second in the mid-year field.
        offline.setRates("EUR", new Rate(1.08, 1), new Rate(1.1, 1));
        offline.setRates("JPY", new Rate(0.82, 100), new Rate(0.85, 100));
        SecuritiesVersionRegistry.register(new SecuritiesVersion(2021, 2021, new SecuritiesDB(true), offline));
    }

    private ValueScope security(String currency) {
        ValueScope row = ((TableNode) model.getNode("listOfSecurities")).appendRow(base, base, new ModelUpdates());
        // The currency is written with updateValue and origin INTERNAL instead of through a user
        // change.
        model.updateValue(base, row, CURRENCY, currency, new ModelUpdates(), ValueUpdate.Origin.INTERNAL);
        return row;
    }

    @Test
    public void ratesPerUnitComeFromTheSecuritiesDatabase() {
        ValueScope euro = security("EUR");
        ValueScope yen = security("JPY");
        model.calculate(base, new ModelUpdates());

        assertEquals(1.08, model.getValue(base, euro, END));
        assertEquals(1.1, model.getValue(base, euro, MIDDLE));
        // The yen is quoted per 100 units, so 0.82 / 100 = 0.0082; the delta absorbs
        // floating-point error in the division.
        assertEquals(0.0082, (Double) model.getValue(base, yen, END), 1e-12);
        assertEquals(0.0085, (Double) model.getValue(base, yen, MIDDLE), 1e-12);
    }

    @Test
    public void francsAndCurrenciesWithoutAQuoteGiveOne() {
        // A stored rate of 2.0 for CHF is ignored: francs always give the Integer 1.
        offline.setRates("CHF", new Rate(2.0, 1), new Rate(2.0, 1));
        ValueScope franc = security("CHF");
        // USD has no rates stored and also gives 1.
        ValueScope dollar = security("USD");
        model.calculate(base, new ModelUpdates());

        assertEquals(1, model.getValue(base, franc, END));
        assertEquals(1, model.getValue(base, dollar, MIDDLE));
    }

    @Test
    public void failingDatabaseLeavesTheRateUnset() {
        ValueScope euro = security("EUR");
        // The failure is switched on after the row exists but before calculate, so only the lookup
        // fails.
        offline.setFailure(SecuritiesDB.Failure.DATABASE);
        model.calculate(base, new ModelUpdates());
        assertNull(model.getValue(base, euro, END));
    }
}
