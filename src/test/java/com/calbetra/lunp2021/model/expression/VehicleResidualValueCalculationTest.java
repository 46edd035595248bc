/*
 * Checks the expression function vehicleResidualValueCalculation(steuerjahr, kaufjahr, kaufpreis).
 * It multiplies the purchase price by a factor chosen by the vehicle's age, clamps ages outside
 * its table and returns null without a purchase year. A call with the wrong number of parameters
 * is refused as soon as the expression is built.
 */
package com.calbetra.lunp2021.model.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.calbetra.context.ValueScope;
import com.calbetra.core.ModelDefinition;
import com.calbetra.expression.ExpressionFactory;
import com.calbetra.expression.ValidationException;
import com.calbetra.model.ModelInstance;

import org.junit.Before;
import org.junit.Test;

public class VehicleResidualValueCalculationTest {
    private final ModelInstance model = new ModelInstance(new ModelDefinition("lunp2021", "configLUnP2021"));
    private final ValueScope base = new ValueScope();

    @Before
    public void addTheFunction() {
        for (String id : new String[] {"steuerjahr", "kaufjahr", "kaufpreis"}) {
            model.addField(id, null);
        }
        model.getExpressionScope().addFunction(VehicleResidualValueCalculation.class.getName());
        base.put("steuerjahr", 2021L);
        base.put("kaufpreis", 40000L);
    }

    private Object residualValue(Long kaufjahr) {
        base.put("kaufjahr", kaufjahr);
        return ExpressionFactory.newExpression(model, model.getExpressionScope(),
                "vehicleResidualValueCalculation(steuerjahr, kaufjahr, kaufpreis)").evaluate(base, ValueScope.GLOBAL);
    }

    @Test
    public void grossValueTimesTheFactorOfTheVehiclesAge() {
        // Age 2021 − 2018 = 3 years; 9600 / 40000 means a factor of 0.24.
        assertEquals(9600.0, residualValue(2018L));
    }

    @Test
    public void ageIsClampedToTheTableAndNoYearGivesNoValue() {
        // Purchase in 2023 gives age −2 and yields 28000, a factor of 0.7. Age 31 yields 0.0. So
        // both out-of-range ages land on an end of the table instead of failing.
        assertEquals(28000.0, residualValue(2023L));
        assertEquals(0.0, residualValue(1990L));
        assertNull(residualValue(null));
    }

    @Test
    public void callWithoutThreeParametersIsRefused() {
        try {
            // The ValidationException comes from newExpression itself, before any evaluation.
            ExpressionFactory.newExpression(model, model.getExpressionScope(), "vehicleResidualValueCalculation(steuerjahr, kaufpreis)");
            fail();
        } catch (ValidationException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("vehicleResidualValueCalculation: incorrect param count (3 expected)"));
        }
    }
}
