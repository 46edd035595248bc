/*
 * Tests three handlers for the lottery winnings questions: the wizard question, the "none"
 * question and the taxable winnings question. A wizard no is expected to set none to TRUE and the
 * other winnings questions, including the securities wizard question, to FALSE. A yes on taxable
 * winnings sets none to FALSE and the securities wizard question to TRUE. A no on taxable winnings
 * sets nothing, and clearing the wizard answer leaves none as FALSE.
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

public class LotteryWinningsChangeHandlerTest {
    private final ModelInstance model = new ModelInstance(new ModelDefinition("lunp2021", "configLUnP2021"));
    private final ValueScope base = new ValueScope();
    private final Principal user = new Principal("taxpayer");

    @Before
    public void attachHandlers() {
        // All five questions are global fields; the non-taxable question and the securities wizard
        // question have no handler of their own.
        for (String id : new String[] {"wizardProfileLotteryWinnings", "lotteryWinningsHasNone", "lotteryWinningsHasTaxable",
                "lotteryWinningsHasNonTaxable", "wizardProfileSecuritiesLotteryWinnings"}) {
            model.addField(id, null);
        }
        model.attach("wizardProfileLotteryWinnings", LotteryWinningsWizardHasChangedChangeHandler.class.getName(), Map.of());
        model.attach("lotteryWinningsHasNone", LotteryWinningsHasChangedToNoChangeHandler.class.getName(), Map.of());
        model.attach("lotteryWinningsHasTaxable", LotteryWinningsHasChangedToYesChangeHandler.class.getName(), Map.of());
    }

    private Object value(String id) {
        return model.getValue(base, ValueScope.GLOBAL, id);
    }

    @Test
    public void wizardNoAnswersTheWinningsQuestionsThroughTheNoneQuestion() {
        // Only the wizard question is answered; all four checked values come from the attached
        // handlers.
        model.change(base, ValueScope.GLOBAL, "wizardProfileLotteryWinnings", Boolean.FALSE, user);

        assertEquals(Boolean.TRUE, value("lotteryWinningsHasNone"));
        assertEquals(Boolean.FALSE, value("lotteryWinningsHasTaxable"));
        assertEquals(Boolean.FALSE, value("lotteryWinningsHasNonTaxable"));
        assertEquals(Boolean.FALSE, value("wizardProfileSecuritiesLotteryWinnings"));
    }

    @Test
    public void yesOnTaxableWinningsAnswersNoneWithNoAndSetsTheSecuritiesQuestion() {
        model.change(base, ValueScope.GLOBAL, "lotteryWinningsHasTaxable", Boolean.TRUE, user);

        assertEquals(Boolean.FALSE, value("lotteryWinningsHasNone"));
        assertEquals(Boolean.TRUE, value("wizardProfileSecuritiesLotteryWinnings"));
    }

    @Test
    public void noOrClearedAnswerChangesNothing() {
        // A no on taxable winnings leaves both dependent questions null.
        model.change(base, ValueScope.GLOBAL, "lotteryWinningsHasTaxable", Boolean.FALSE, user);
        assertNull(value("lotteryWinningsHasNone"));
        assertNull(value("wizardProfileSecuritiesLotteryWinnings"));

        // After a yes and then a cleared wizard answer, the none question holds FALSE instead of
        // its starting null.
        model.change(base, ValueScope.GLOBAL, "wizardProfileLotteryWinnings", Boolean.TRUE, user);
        model.change(base, ValueScope.GLOBAL, "wizardProfileLotteryWinnings", null, user);
        assertEquals(Boolean.FALSE, value("lotteryWinningsHasNone"));
    }
}
