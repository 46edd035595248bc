// Stand-in host's example run: builds a small model, attaches the lottery winnings change functions and answers as a user would.
package com.calbetra.host;

import com.calbetra.context.ValueScope;
import com.calbetra.core.ModelDefinition;
import com.calbetra.model.ModelInstance;
import com.calbetra.security.Principal;

import java.util.Map;

public final class Example {
    private static final String[] FIELDS = {"wizardProfileLotteryWinnings", "lotteryWinningsHasNone", "lotteryWinningsHasTaxable",
        "lotteryWinningsHasNonTaxable", "wizardProfileSecuritiesLotteryWinnings"};

    private Example() {
    }

    public static void main(String[] args) {
        ModelInstance model = new ModelInstance(new ModelDefinition("lunp2021", "configLUnP2021"));
        for (String id : FIELDS) {
            model.addField(id, null);
        }
        String handlers = "com.calbetra.lunp2021.model.changehandlers.";
        model.attach("wizardProfileLotteryWinnings", handlers + "LotteryWinningsWizardHasChangedChangeHandler", Map.of());
        model.attach("lotteryWinningsHasNone", handlers + "LotteryWinningsHasChangedToNoChangeHandler", Map.of());
        model.attach("lotteryWinningsHasTaxable", handlers + "LotteryWinningsHasChangedToYesChangeHandler", Map.of());
        model.attach("lotteryWinningsHasNonTaxable", handlers + "LotteryWinningsHasChangedToYesChangeHandler", Map.of());

        ValueScope declaration = new ValueScope();
        Principal user = new Principal("taxpayer");
        System.out.println("The user answers 'Did you win in a lottery?' with no:");
        model.change(declaration, ValueScope.GLOBAL, "wizardProfileLotteryWinnings", Boolean.FALSE, user);
        print(model, declaration);
        System.out.println("The user answers 'Did you win a taxable lottery prize?' with yes:");
        model.change(declaration, ValueScope.GLOBAL, "lotteryWinningsHasTaxable", Boolean.TRUE, user);
        print(model, declaration);
    }

    private static void print(ModelInstance model, ValueScope declaration) {
        for (String id : FIELDS) {
            System.out.println("  " + id + " = " + model.getValue(declaration, ValueScope.GLOBAL, id));
        }
    }
}
