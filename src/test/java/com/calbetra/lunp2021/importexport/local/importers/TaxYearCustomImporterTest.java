/*
 * Tests a custom importer that compares the tax year of a declaration from the previous model
 * (lunp2020) with the year already held by the target declaration. Setup gives the target a
 * taxYear of 2021 as a Long. importYear writes the source year and runs the importer by class name
 * with params naming the source field and the target field that holds the expected year. A match
 * returns null; a mismatch throws ImportValueException with the expected and actual values.
 */
package com.calbetra.lunp2021.importexport.local.importers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.calbetra.context.ValueScope;
import com.calbetra.core.ModelDefinition;
import com.calbetra.imports.errors.ImportException;
import com.calbetra.imports.errors.ImportValueException;
import com.calbetra.imports.local.LocalImport;
import com.calbetra.model.ModelInstance;
import com.calbetra.security.Principal;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class TaxYearCustomImporterTest {
    /**
     * "source" names the field read from the source model; "expectedValueId" names the target
     * field holding the year to match.
     */
    private static final Map<String, String> PARAMS = Map.of("source", "taxPeriod", "expectedValueId", "taxYear");
    private final ModelInstance source = new ModelInstance(new ModelDefinition("lunp2020", "configLUnP2020"));
    private final ModelInstance target = new ModelInstance(new ModelDefinition("lunp2021", "configLUnP2021"));
    private final ValueScope sourceBase = new ValueScope();
    private final ValueScope targetBase = new ValueScope();

    @Before
    public void buildModels() {
        source.addField("taxPeriod", null);
        target.addField("taxYear", null);
        // Stored as the Long 2021L, which is why the expected value later compares equal to 2021L.
        target.change(targetBase, ValueScope.GLOBAL, "taxYear", 2021L, Principal.SYSTEM);
    }

    private Object importYear(Object year, Map<String, String> params) {
        source.change(sourceBase, ValueScope.GLOBAL, "taxPeriod", year, new Principal("taxpayer"));
        return new LocalImport(source, target).importValue(TaxYearCustomImporter.class.getName(), params, sourceBase,
                targetBase);
    }

    private ImportValueException refused(Object year) {
        return assertThrows(ImportValueException.class, () -> importYear(year, PARAMS));
    }

    @Test
    public void declarationOfTheSameTaxYearIsImported() {
        // The String "2021" matches the Long 2021, so the year is compared as a number and nothing
        // is returned.
        assertNull(importYear("2021", PARAMS));
    }

    @Test
    public void anotherOrMissingYearIsRefusedWithExpectedAndActualYear() {
        ImportValueException e = refused("2020");
        assertEquals(2021L, e.getExpectedValue());
        // The String "2020" is reported as the Long 2020L, and the error location is the source
        // field path.
        assertEquals(2020L, e.getActualValue());
        assertEquals("taxPeriod", e.getLocation().getPath());
        // A missing year is refused too, with a null actual value.
        assertNull(refused(null).getActualValue());
    }

    @Test
    public void nonNumericYearIsRefusedAsItWasGiven() {
        ImportValueException e = refused("2021a");
        // "2021a" cannot be read as a number, so it is reported as the original String and the
        // message names both years.
        assertEquals("The year is not a number: expected value = 2021, actual value = 2021a", e.getMessage());
        assertEquals("2021a", e.getActualValue());
    }

    @Test
    public void anExpectedValueIdNamingNoFieldLeavesNoExpectedYear() {
        ImportValueException e = assertThrows(ImportValueException.class,
                () -> importYear("2021", Map.of("source", "taxPeriod", "expectedValueId", "noSuchField")));
        // With no such target field there is no expected year, so even "2021" is refused with a
        // null expected value.
        assertNull(e.getExpectedValue());
    }

    @Test
    public void missingParametersAreRefusedBeforeAnyYearIsCompared() {
        ImportException e = assertThrows(ImportException.class, () -> importYear("2021", Map.of("source", "taxPeriod")));
        // The exact class check shows missing params raise plain ImportException, not the
        // ImportValueException subclass used for year mismatches.
        assertEquals(ImportException.class, e.getClass());
    }
}
