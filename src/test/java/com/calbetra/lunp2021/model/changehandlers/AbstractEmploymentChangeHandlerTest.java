/*
 * Tests AbstractEmploymentChangeHandler through a small subclass whose id patterns carry a %s
 * suffix slot. The handler is attached to the main employment question of two suffixes. Answering
 * yes is expected to set every reset field to FALSE, whether answered or not. Each conditional
 * field is set to FALSE only when it is still unanswered. Only the fields that share the suffix of
 * the changed question are touched.
 */
package com.calbetra.lunp2021.model.changehandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calbetra.context.ValueScope;
import com.calbetra.core.ModelDefinition;
import com.calbetra.model.ModelInstance;
import com.calbetra.security.Principal;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class AbstractEmploymentChangeHandlerTest {
    /** A model's employment handler: its ids take the start or end suffix. */
    public static class Employment extends AbstractEmploymentChangeHandler {
        /**
         * The %s is replaced by the suffix of the changed field; the test shows
         * employmentSideJobSTES1_Ef being written after employmentMainSTES1_Ef changes.
         */
        @Override
        protected String[] getResetNodeIds() {
            return new String[] {"employmentSideJob%s"};
        }

        @Override
        protected String[] getConditionalNodeIds() {
            return new String[] {"employmentCommute%s", "employmentCanteen%s"};
        }
    }

    private final ModelInstance model = new ModelInstance(new ModelDefinition("lunp2021", "configLUnP2021"));
    private final ValueScope base = new ValueScope();
    private final Principal user = new Principal("taxpayer");

    @Before
    public void attachHandler() {
        // Each suffix gets all four fields, and the handler is attached to each main question
        // separately.
        for (String suffix : new String[] {"STES1_St", "STES1_Ef"}) {
            for (String id : new String[] {"employmentMain", "employmentSideJob", "employmentCommute", "employmentCanteen"}) {
                model.addField(id + suffix, null);
            }
            model.attach("employmentMain" + suffix, Employment.class.getName(), Map.of());
        }
    }

    /**
     * Changes go through model.change with a user principal, so the attached handler reacts to
     * them.
     */
    private void change(String id, Object value) {
        model.change(base, ValueScope.GLOBAL, id, value, user);
    }

    private Object value(String id) {
        return model.getValue(base, ValueScope.GLOBAL, id);
    }

    @Test
    public void yesResetsAlwaysAndAnswersOnlyUnansweredConditionalQuestions() {
        // Preset answers: side job TRUE and canteen TRUE, both in the Ef set.
        change("employmentSideJobSTES1_Ef", Boolean.TRUE);
        change("employmentCanteenSTES1_Ef", Boolean.TRUE);

        change("employmentMainSTES1_Ef", Boolean.TRUE);
        // The side job is reset despite its TRUE, the unanswered commute becomes FALSE, the
        // answered canteen stays TRUE, and the St set is still untouched.
        assertEquals(Boolean.FALSE, value("employmentSideJobSTES1_Ef"));
        assertEquals(Boolean.FALSE, value("employmentCommuteSTES1_Ef"));
        assertEquals(Boolean.TRUE, value("employmentCanteenSTES1_Ef"));
        assertNull(value("employmentSideJobSTES1_St"));

        // In the St set nothing was answered before, so both the reset field and the conditional
        // field become FALSE.
        change("employmentMainSTES1_St", Boolean.TRUE);
        assertEquals(Boolean.FALSE, value("employmentSideJobSTES1_St"));
        assertEquals(Boolean.FALSE, value("employmentCanteenSTES1_St"));
    }
}
