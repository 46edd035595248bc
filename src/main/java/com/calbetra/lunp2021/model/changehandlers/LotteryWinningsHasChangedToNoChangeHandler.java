/*
 * Configures the lottery winnings handler so that a true answer sets lotteryWinningsHasTaxable and
 * lotteryWinningsHasNonTaxable to false and the securities lottery winnings question to false.
 */
package com.calbetra.lunp2021.model.changehandlers;

public class LotteryWinningsHasChangedToNoChangeHandler extends AbstractLotteryWinningsChangeHandler {
    @Override
    protected String[] getNodeIds() {
        return new String[] {
                "lotteryWinningsHasTaxable",
                "lotteryWinningsHasNonTaxable"
        };
    }

    @Override
    protected boolean getTargetValue() {
        return false;
    }
}
