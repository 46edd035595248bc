/*
 * Tests that InitializeJobExpensesAmountChangeHandler, attached to the kind field of job expense
 * rows, presets the amount of the row whose kind changed. A bicycle row gets 700, while a car row
 * keeps no amount.
 */
package com.calbetra.lunp2021.model.changehandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calbetra.context.ValueScope;
import com.calbetra.core.ModelDefinition;
import com.calbetra.model.ModelInstance;
import com.calbetra.model.jaxb.AbstractBasicTableNode;
import com.calbetra.security.Principal;
import com.calbetra.updates.ModelUpdates;

import java.util.Map;

import org.junit.Test;

public class InitializeJobExpensesAmountChangeHandlerTest {
    @Test
    public void bicyclePresetsTheAmountOfItsRow() {
        ModelInstance model = new ModelInstance(new ModelDefinition("lunp2021", "configLUnP2021"));
        // addTable returns the table node, so rows can be appended without looking the node up and
        // casting it.
        AbstractBasicTableNode expenses = model.addTable("jobExpensesDetail", null);
        model.addField("jobExpensesDetailKind", "jobExpensesDetail");
        model.addField("jobExpensesDetailAmount", "jobExpensesDetail");
        model.attach("jobExpensesDetailKind", InitializeJobExpensesAmountChangeHandler.class.getName(), Map.of());
        ValueScope base = new ValueScope();
        Principal user = new Principal("taxpayer");
        ValueScope car = expenses.appendRow(base, ValueScope.GLOBAL, new ModelUpdates());
        ValueScope bicycle = expenses.appendRow(base, ValueScope.GLOBAL, new ModelUpdates());

        // Each change is made in its own row scope, so the preset lands only in the bicycle row
        // and the car row stays null.
        model.change(base, car, "jobExpensesDetailKind", "car", user);
        model.change(base, bicycle, "jobExpensesDetailKind", "bicycle", user);

        assertEquals(700L, model.getValue(base, bicycle, "jobExpensesDetailAmount"));
        assertNull(model.getValue(base, car, "jobExpensesDetailAmount"));
    }
}
