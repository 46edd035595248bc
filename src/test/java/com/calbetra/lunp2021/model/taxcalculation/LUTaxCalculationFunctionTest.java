/*
 * Runs LUTaxCalculationFunction through a model instance and checks the four result fields it
 * writes. The declaration is fixed: married, two children, Kriens, 2021. Before each test,
 * enterTheDeclaration registers a municipality base factor, creates the input and result fields,
 * fills the value base, and maps each function input to the field of the same name. calculate()
 * binds the function with those maps and reads the results back in OUTPUTS order. Each result
 * field starts at -1.0, so a test can tell an output the function left alone from one it set to
 * null.
 */
package com.calbetra.lunp2021.model.taxcalculation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calbetra.context.ValueScope;
import com.calbetra.core.ModelDefinition;
import com.calbetra.model.ModelInstance;
import com.calbetra.taxcalculation.lu.munic.MunicipalityRegistry;
import com.calbetra.updates.ModelUpdates;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class LUTaxCalculationFunctionTest {
    /**
     * The order here is the order of the list calculate() returns, and each test compares against
     * a list in that order.
     */
    private static final List<String> OUTPUTS = List.of("baseFactor", "cantonalIncomeTax", "cantonalAssetsTax", "federalIncomeTax");
    private final ModelInstance model = new ModelInstance(new ModelDefinition("lunp2021", "configLUnP2021"));
    private final ValueScope base = new ValueScope();
    private final Map<String, String> inputs = new HashMap<>();

    @Before
    public void enterTheDeclaration() {
        // Runs before each test so the municipality lookup finds Kriens for 2021 with base factor
        // 1.5.
        MunicipalityRegistry.register("Kriens", "LU", 2021, "1.5");
        for (String id : new String[] {"taxYear", "municipality", "maritalStatus", "religionP1", "taxScale", "childrenNo",
                "taxableIncomeCantonalTax", "taxableAssets", "taxableIncomeFederalTax"}) {
            model.addField(id, null);
            inputs.put(id, id);
        }
        OUTPUTS.forEach(id -> model.addField("result_" + id, null));
        for (Object[] entry : new Object[][] {{"taxYear", 2021L}, {"municipality", "Kriens"}, {"maritalStatus", "married"},
                {"religionP1", "rk"}, {"taxScale", "B"}, {"childrenNo", 2L}, {"taxableIncomeCantonalTax", 80000L},
                {"taxableAssets", 200000.0}, {"taxableIncomeFederalTax", 82000L}}) {
            base.put((String) entry[0], entry[1]);
        }
        OUTPUTS.forEach(id -> base.put("result_" + id, -1.0));
    }

    private List<Object> calculate() {
        Map<String, String> outputs = new HashMap<>();
        OUTPUTS.forEach(id -> outputs.put(id, "result_" + id));
        // The function is bound again on every call, so a test that changes inputs or base before
        // calling calculate() sees its change.
        model.bind(LUTaxCalculationFunction.class.getName(), null, inputs, outputs, Map.of());
        model.calculate(base, new ModelUpdates());
        // Arrays.asList is used because List.of rejects nulls, and the violation test expects four
        // nulls.
        return Arrays.asList(OUTPUTS.stream().map(id -> base.get("result_" + id)).toArray());
    }

    /**
     * Worked numbers: 80000 × 4 % × 1.5 = 4800, less 4 % is 4608; 200000 × 0.0008 × 1.5 = 240;
     * 82000 × 6 % = 4920, less 4 % is 4723.2.
     */
    @Test
    public void writesTheCalculatorsResultsForTheDeclaration() {
        // base factor 1.5 registered for Kriens; 4 % on income and 0.8 per mille on assets, times the base factor;
        // 6 % federal; two children lower the income taxes by 4 %
        assertEquals(Arrays.asList(1.5, 4608.0, 240.0, 4723.2), calculate());
    }

    @Test
    public void missingRequiredInputOrTaxYearLeavesTheOutputsAsTheyWere() {
        // Without this binding the function gets no religion input at all, and the unchanged -1.0
        // values show it writes nothing.
        inputs.remove("religionP1");
        assertEquals(Arrays.asList(-1.0, -1.0, -1.0, -1.0), calculate());
        inputs.put("religionP1", "religionP1");
        // The binding is restored first, so only the null tax year causes the second no-write
        // case.
        base.put("taxYear", null);
        assertEquals(Arrays.asList(-1.0, -1.0, -1.0, -1.0), calculate());
    }

    @Test
    public void calculatorViolationClearsTheOutputs() {
        // A negative asset amount makes the calculator refuse the case; unlike a missing input,
        // this sets every output to null.
        base.put("taxableAssets", -5.0);
        assertEquals(Arrays.asList(null, null, null, null), calculate());
    }

    @Test
    public void municipalityLookupGivesTheRegisteredValueOrNull() {
        // The lowercase name finds the entry registered as Kriens, and the year is part of the
        // key, so 2020 finds nothing.
        assertEquals("1.5", MunicipalityLookup.lookupMunicipalityValue("kriens", 2021));
        assertNull(MunicipalityLookup.lookupMunicipalityValue("Kriens", 2020));
    }
}
