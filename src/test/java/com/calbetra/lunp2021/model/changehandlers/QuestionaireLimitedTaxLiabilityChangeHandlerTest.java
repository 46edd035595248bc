/*
 * Tests the two limited tax liability handlers, one for Swiss and one for non-Swiss residence. A
 * yes on the non-Swiss question is expected to set the properties and business operations
 * questions to FALSE, and a yes on the Swiss question sets the maximum rates question to FALSE. A
 * no or a cleared answer writes nothing. A disabled target question keeps its value while the
 * other targets are still written.
 */
package com.calbetra.lunp2021.model.changehandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calbetra.context.ValueScope;
import com.calbetra.core.ModelDefinition;
import com.calbetra.model.FieldNode;
import com.calbetra.model.ModelInstance;
import com.calbetra.security.Principal;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class QuestionaireLimitedTaxLiabilityChangeHandlerTest {
    private final ModelInstance model = new ModelInstance(new ModelDefinition("lunp2021", "configLUnP2021"));
    private final ValueScope base = new ValueScope();
    private final Principal user = new Principal("taxpayer");

    @Before
    public void attachHandlers() {
        for (String id : new String[] {"limitedLiabilitySwiss", "limitedLiabilityNonSwiss", "wizardProfileProperties",
                "wizardProfileBusinessOperations", "wizardProfileTaxationMaximumRates"}) {
            model.addField(id, null);
        }
        model.attach("limitedLiabilitySwiss", QuestionaireLimitedTaxLiabilitySwissResidenceChangeHandler.class.getName(), Map.of());
        model.attach("limitedLiabilityNonSwiss", QuestionaireLimitedTaxLiabilityNonSwissResidenceChangeHandler.class.getName(), Map.of());
    }

    private void change(String id, Object value) {
        model.change(base, ValueScope.GLOBAL, id, value, user);
    }

    private Object value(String id) {
        return model.getValue(base, ValueScope.GLOBAL, id);
    }

    @Test
    public void yesAnswersTheQuestionsOfItsResidenceWithNo() {
        // The non-Swiss yes leaves the maximum rates question null, because that one belongs to
        // the Swiss handler.
        change("limitedLiabilityNonSwiss", Boolean.TRUE);
        assertEquals(Boolean.FALSE, value("wizardProfileProperties"));
        assertEquals(Boolean.FALSE, value("wizardProfileBusinessOperations"));
        assertNull(value("wizardProfileTaxationMaximumRates"));

        change("limitedLiabilitySwiss", Boolean.TRUE);
        assertEquals(Boolean.FALSE, value("wizardProfileTaxationMaximumRates"));
    }

    @Test
    public void noOrClearedAnswerChangesNothing() {
        change("limitedLiabilityNonSwiss", Boolean.FALSE);
        assertNull(value("wizardProfileProperties"));

        // The Swiss yes writes FALSE, the user then answers TRUE, and clearing the Swiss answer
        // leaves that TRUE in place.
        change("limitedLiabilitySwiss", Boolean.TRUE);
        change("wizardProfileTaxationMaximumRates", Boolean.TRUE);
        change("limitedLiabilitySwiss", null);
        assertEquals(Boolean.TRUE, value("wizardProfileTaxationMaximumRates"));
    }

    @Test
    public void disabledQuestionKeepsItsValue() {
        // The properties question is answered TRUE and then disabled before the handler runs.
        change("wizardProfileProperties", Boolean.TRUE);
        ((FieldNode) model.getNode("wizardProfileProperties")).setEnabled(false);

        // The handler skips the disabled properties question but still sets business operations to
        // FALSE.
        change("limitedLiabilityNonSwiss", Boolean.TRUE);

        assertEquals(Boolean.TRUE, value("wizardProfileProperties"));
        assertEquals(Boolean.FALSE, value("wizardProfileBusinessOperations"));
    }
}
