/*
 * Checks the change handlers on the securities table. Entering a quantity copies it into the face
 * value. Entering the face value sets the total-panel field and the end-period quantity. A value
 * for the tax year is copied into the foreign-currency field, and its handler converts it with the
 * row's exchange rate into local currency. Setup adds the table and its fields, attaches the
 * handlers and only then appends the single row that every test edits and reads through the
 * helpers.
 */
package com.calbetra.lunp2021.model.changehandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.calbetra.context.ValueScope;
import com.calbetra.core.ModelDefinition;
import com.calbetra.model.ModelInstance;
import com.calbetra.model.TableNode;
import com.calbetra.security.Principal;
import com.calbetra.updates.ModelUpdates;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class SecurityQuantityAndRateChangeHandlerTest {
    private static final String QUANTITY = "securityList_FaceValueOrQuantity", FACE_VALUE = "securityList_FaceValueQuantity",
            END_QUANTITY = "securityList_securityAdditionDivestitureDetailEndPeriodQuantity", VALUE = "securityList_ValueTaxYear",
            FOREIGN = "securityList_ValueTaxYearForeignCurrency", LOCAL = "securityList_ValueTaxYearLocalCurrency", RATE = "securityList_ExchangeRate";
    private final ModelInstance model = new ModelInstance(new ModelDefinition("lunp2021", "configLUnP2021"));
    private final ValueScope base = new ValueScope();
    private ValueScope row;

    @Before
    public void setUp() {
        model.addTable("listOfSecurities", null);
        for (String id : new String[] {QUANTITY, FACE_VALUE, END_QUANTITY, "securityList_securityAdditionDivestitureDetailTotalPanel", VALUE,
                FOREIGN, LOCAL, RATE}) {
            model.addField(id, "listOfSecurities");
        }
        model.attach(QUANTITY, SecurityAdditionDivestitureChangeHandler.class.getName(), Map.of());
        model.attach(FACE_VALUE, SecurityUpdateAdditionDivestitureChangeHandler.class.getName(), Map.of());
        // The two rate handlers form a chain: the handler on VALUE writes FOREIGN, and that change
        // in turn fires the handler that fills LOCAL from FOREIGN and RATE.
        model.attach(VALUE, SecurityExchangeRateCalculatorChangeHandler.class.getName(), Map.of("target", FOREIGN));
        model.attach(FOREIGN, SecurityExchangeRateCalculatorInitChangeHandler.class.getName(), Map.of("target", LOCAL, "exchangeRate", RATE));
        row = ((TableNode) model.getNode("listOfSecurities")).appendRow(base, base, new ModelUpdates());
    }

    private void enter(String id, Object value) {
        // Every entry goes through model.change as a taxpayer, so the attached handlers fire just
        // as for a user edit.
        model.change(base, row, id, value, new Principal("taxpayer"));
    }

    private Object value(String id) {
        return model.getValue(base, row, id);
    }

    @Test
    public void quantityAndValueAreCopiedIntoTheirTargets() {
        enter(QUANTITY, 100L);
        assertEquals(100L, value(FACE_VALUE));
        // Entering the quantity alone leaves the end-period quantity empty; it is filled only when
        // the face value itself is entered.
        assertNull(value(END_QUANTITY));
        enter(FACE_VALUE, 120L);
        assertEquals("1", value("securityList_securityAdditionDivestitureDetailTotalPanel"));
        assertEquals(120L, value(END_QUANTITY));
        // The rate is entered before the value because the conversion runs when the value changes:
        // 200 × 1.5 gives 300.0, a double even though 200 was a long.
        enter(RATE, 1.5);
        enter(VALUE, 200L);
        assertEquals(200L, value(FOREIGN));
        assertEquals(300.0, value(LOCAL));
    }

    @Test
    public void clearedValueClearsTheConvertedValue() {
        enter(RATE, 1.5);
        enter(VALUE, 200L);
        // Clearing the source value empties both downstream fields, so a stale conversion does not
        // remain.
        enter(VALUE, null);
        assertNull(value(FOREIGN));
        assertNull(value(LOCAL));
    }

    @Test
    public void rateHandlersRefuseParametersWithoutTheirTargets() {
        // Both attach calls return false: the calculator needs "target", and the init handler
        // needs "exchangeRate" as well as "target".
        assertFalse(model.attach(VALUE, SecurityExchangeRateCalculatorChangeHandler.class.getName(), Map.of()));
        assertFalse(model.attach(FOREIGN, SecurityExchangeRateCalculatorInitChangeHandler.class.getName(), Map.of("target", LOCAL)));
    }
}
