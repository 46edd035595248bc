package com.calbetra.lunp2021.model.changehandlers;

/**
 * Limited tax liability questionnaire handler for a residence outside Switzerland.
 */
public class QuestionaireLimitedTaxLiabilityNonSwissResidenceChangeHandler extends AbstractQuestionaireLimitedTaxLiabilityChangeHandler {



	/**
	 * The ids returned here are the nodes this questionnaire variant works on; the base class
	 * decides what is done with them.
	 */
	@Override
	protected String[] getNodeIds() {
		return new String[] {"wizardProfileProperties", "wizardProfileBusinessOperations"};
	}

}
