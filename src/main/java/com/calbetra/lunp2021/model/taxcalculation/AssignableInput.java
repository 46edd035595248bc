package com.calbetra.lunp2021.model.taxcalculation;

import com.calbetra.taxcalculation.lu.calculators.LUIncomeAssetsCalculator;

/**
 * Interface for classes that can assign value extracted from the model to the 
 * appropriate {@link com.calbetra.taxcalculation.lu.calculators.LUIncomeAssetsCalculator.Builder LUIncomeAssetsCalculator.Builder} 
 * of a {@link LUIncomeAssetsCalculator} 
 *
 */
public interface AssignableInput extends NamedInput {

	/**
	 * Passes one evaluated model value to the builder. The value may be null when the node
	 * evaluates to nothing; each implementation decides whether it accepts that.
	 */
	void assign(LUIncomeAssetsCalculator.Builder builder, Object value) throws TaxCalculationException;
}
