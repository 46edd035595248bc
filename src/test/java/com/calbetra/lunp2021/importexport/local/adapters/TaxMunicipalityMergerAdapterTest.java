/*
 * Tests an import adapter that stores former municipalities under the name of the municipality
 * they merged with. Each test imports a one-element declaration and reads back the stored
 * taxMunicipality.
 */
package com.calbetra.lunp2021.importexport.local.adapters;

import static org.junit.Assert.assertEquals;

import com.calbetra.context.ValueScope;
import com.calbetra.core.ModelDefinition;
import com.calbetra.importsexports.ValueExchange;
import com.calbetra.model.ModelInstance;

import org.junit.Before;
import org.junit.Test;

public class TaxMunicipalityMergerAdapterTest {
    private final ModelInstance model = new ModelInstance(new ModelDefinition("lunp2021", "configLUnP2021"));
    private final ValueScope base = new ValueScope();
    private final ValueExchange exchange = new ValueExchange(model);

    @Before
    public void mapMunicipality() {
        model.addField("taxMunicipality", null);
        exchange.map("/declaration/municipality", "taxMunicipality", TaxMunicipalityMergerAdapter.class.getName());
    }

    /**
     * Every call imports into the same base scope, so each import overwrites the previous value.
     */
    private Object imported(String municipality) {
        exchange.importXml("<declaration><municipality>" + municipality + "</municipality></declaration>", base);
        return model.getValue(base, ValueScope.GLOBAL, "taxMunicipality");
    }

    @Test
    public void formerMunicipalitiesAreImportedUnderTheMunicipalityTheyMergedWith() {
        // Two different former municipalities map to two different targets, so the mapping is per
        // name, not a single fallback.
        assertEquals("Willisau", imported("Gettnau"));
        assertEquals("Hitzkirch", imported("Altwis"));
    }

    @Test
    public void unmergedMunicipalityPassesThroughAsItIsNotStrict() {
        // A name missing from the merger table is stored unchanged instead of being refused.
        assertEquals("Luzern", imported("Luzern"));
    }
}
