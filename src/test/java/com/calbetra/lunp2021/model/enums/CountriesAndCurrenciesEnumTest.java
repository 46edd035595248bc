/*
 * Checks that the country and currency enumerations, created through Model.create, carry the
 * version of the first registered securities version. Their values are code and label pairs: 21
 * countries from CH to US, and the currencies CHF, EUR and USD.
 */
package com.calbetra.lunp2021.model.enums;

import static org.junit.Assert.assertEquals;

import com.calbetra.core.registry.SecuritiesVersionRegistry;
import com.calbetra.core.versions.SecuritiesVersion;
import com.calbetra.model.Model;
import com.calbetra.model.enumeration.EnumerationValue;
import com.calbetra.securities.db.SecuritiesDB;
import com.calbetra.securities.enums.SecuritiesDBCountries;
import com.calbetra.securities.enums.SecuritiesDBCurrencies;

import java.util.List;

import org.junit.Test;

public class CountriesAndCurrenciesEnumTest {
    @Test
    public void listsHoldTheCodesOfTheFirstSecuritiesVersionWithTheirNames() {
        // Registers a version with an online and an offline database, which the enumerations read
        // from.
        SecuritiesVersionRegistry.register(new SecuritiesVersion(2021, 2021, new SecuritiesDB(true), new SecuritiesDB(false)));
        SecuritiesDBCountries countries = Model.create(CountriesEnum.class.getName(), SecuritiesDBCountries.class);
        SecuritiesDBCurrencies currencies = Model.create(CurrenciesEnum.class.getName(), SecuritiesDBCurrencies.class);

        // getVersions yields strings, so the first entry is parsed before it is compared with the
        // int version.
        assertEquals(Integer.parseInt(SecuritiesVersionRegistry.getVersions().get(0)), countries.getVersion());
        List<EnumerationValue> countryValues = countries.getValues();
        assertEquals(21, countryValues.size());
        assertEquals("CH", countryValues.get(0).getCode());
        assertEquals("Switzerland", countryValues.get(0).getLabel());
        assertEquals("US", countryValues.get(20).getCode());
        // The list's toString shows only the codes, so each value's toString renders its code.
        assertEquals("[CHF, EUR, USD]", currencies.getValues().toString());
        assertEquals("Euro", currencies.getValues().get(1).getLabel());
    }
}
