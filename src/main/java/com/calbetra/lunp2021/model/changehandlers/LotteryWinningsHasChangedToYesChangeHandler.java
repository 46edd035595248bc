/*
 * Configures the lottery winnings handler so that a true answer sets lotteryWinningsHasNone to
 * false and the securities lottery winnings question to true.
 */
package com.calbetra.lunp2021.model.changehandlers;

public class LotteryWinningsHasChangedToYesChangeHandler extends AbstractLotteryWinningsChangeHandler {
    @Override
    protected String[] getNodeIds() {
        return new String[] {
                "lotteryWinningsHasNone",
        };
    }

    @Override
    protected boolean getTargetValue() {
        return true;
    }
}
