package com.calbetra.lunp2021.model.changehandlers;

/**
 * Limited tax liability questionnaire handler for a residence in Switzerland.
 */
public class QuestionaireLimitedTaxLiabilitySwissResidenceChangeHandler extends AbstractQuestionaireLimitedTaxLiabilityChangeHandler {

	/**
	 * Only the maximum rates node belongs to the Swiss residence variant.
	 */
	@Override
	protected String[] getNodeIds() {
		return new String[] {"wizardProfileTaxationMaximumRates"};
	}
}
