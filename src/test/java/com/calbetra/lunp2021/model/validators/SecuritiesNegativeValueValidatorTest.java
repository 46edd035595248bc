/*
 * Checks that SecuritiesNegativeValueValidator, set with minValue -100 on the quantity field,
 * accepts values down to the minimum and refuses lower ones. Values are entered through
 * model.change as a taxpayer. A refusal throws ValidationException and leaves the field empty.
 */
package com.calbetra.lunp2021.model.validators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.calbetra.context.ValueScope;
import com.calbetra.core.ModelDefinition;
import com.calbetra.message.alerts.AlertLevel;
import com.calbetra.model.ModelInstance;
import com.calbetra.model.ValidationException;
import com.calbetra.security.Principal;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class SecuritiesNegativeValueValidatorTest {
    private final ModelInstance model = new ModelInstance(new ModelDefinition("lunp2021", "configLUnP2021"));
    private final ValueScope base = new ValueScope();

    @Before
    public void setUp() {
        model.addField("securityList_Quantity", null);
        model.addValidator("securityList_Quantity", SecuritiesNegativeValueValidator.class.getName(), Map.of("minValue", "-100"));
    }

    private void enter(Object value) {
        model.change(base, ValueScope.GLOBAL, "securityList_Quantity", value, new Principal("taxpayer"));
    }

    @Test
    public void valueFromTheMinimumUpIsTaken() {
        // The minimum itself is accepted, so the bound is inclusive.
        enter(-100L);
        assertEquals(-100L, model.getValue(base, ValueScope.GLOBAL, "securityList_Quantity"));
    }

    @Test
    public void valueBelowTheMinimumIsRefused() {
        try {
            enter(-101L);
            fail();
        } catch (ValidationException e) {
            assertEquals(SecuritiesNegativeValueValidator.TOO_NEGATIVE, e.getMessage());
            // The refusal is raised at INFO level, not as an error level.
            assertEquals(AlertLevel.INFO, e.getLevel());
        }
        assertNull(model.getValue(base, ValueScope.GLOBAL, "securityList_Quantity"));
    }
}
