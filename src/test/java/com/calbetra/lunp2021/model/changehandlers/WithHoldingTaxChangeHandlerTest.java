/*
 * Checks the handlers of a security row. A gross-revenue entry returns an alert action whose id
 * depends on the row's kind, and it sets the stored user choice to -1. A change of kind clears the
 * node named by the handler's "id" parameter. The row is appended first and the fields are added
 * after it. Each test changes values through model.change as one taxpayer principal.
 */
package com.calbetra.lunp2021.model.changehandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calbetra.context.ValueScope;
import com.calbetra.core.ModelDefinition;
import com.calbetra.model.ModelInstance;
import com.calbetra.model.action.Action;
import com.calbetra.model.action.AlertAction;
import com.calbetra.security.Principal;
import com.calbetra.updates.ModelUpdates;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class WithHoldingTaxChangeHandlerTest {
    private static final String CHOICE = "securityDetail_WithHoldingTaxAlertUserChoice_Internal";

    private final ModelInstance model = new ModelInstance(new ModelDefinition("lunp2021", "configLUnP2021"));
    private final ValueScope base = new ValueScope();
    private final Principal user = new Principal("taxpayer");
    private ValueScope row;

    @Before
    public void attachHandlers() {
        row = model.addTable("listOfSecurities", null).appendRow(base, ValueScope.GLOBAL, new ModelUpdates());
        for (String id : new String[] {"securityList_Kind", "securityList_GrossRevenue", "securityList_TaxValue", CHOICE}) {
            model.addField(id, "listOfSecurities");
        }
        // Two handlers sit on the same field, and one revenue change is expected to produce both
        // the alert and the reset of the choice.
        model.attach("securityList_GrossRevenue", WithHoldingTaxChangeHandler.class.getName(), Map.of());
        model.attach("securityList_GrossRevenue", WithHoldingTaxAlertUserChoiceReset.class.getName(), Map.of());
        model.attach("securityList_Kind", ResetModelIdChangehandler.class.getName(), Map.of("id", "securityList_TaxValue"));
    }

    private Action change(String id, Object value) {
        return model.change(base, row, id, value, user);
    }

    @Test
    public void revenueRaisesTheAlertAndResetsTheUserChoice() {
        change("securityList_Kind", "share");
        // The choice is set to 1 first, so the later value of -1 can only come from the reset
        // handler.
        change(CHOICE, 1);

        Action alert = change("securityList_GrossRevenue", 250L);

        assertTrue(alert instanceof AlertAction);
        // For kind "share" the plain id comes back; the loan test shows that kind "loan" adds the
        // suffix ".loan".
        assertEquals("withHoldingTaxAlert", alert.getId());
        assertEquals(-1, model.getValue(base, row, CHOICE));
    }

    @Test
    public void loanKindRaisesTheLoanAlert() {
        change("securityList_Kind", "loan");

        assertEquals("withHoldingTaxAlert.loan", change("securityList_GrossRevenue", 250L).getId());
    }

    @Test
    public void kindChangeResetsTheNamedNode() {
        change("securityList_TaxValue", 8000L);

        // Any new kind clears the stored tax value, here 8000 set just before.
        change("securityList_Kind", "bond");

        assertNull(model.getValue(base, row, "securityList_TaxValue"));
    }
}
