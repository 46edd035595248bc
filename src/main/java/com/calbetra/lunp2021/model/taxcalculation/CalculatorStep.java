package com.calbetra.lunp2021.model.taxcalculation;

import com.calbetra.taxcalculation.core.TaxCalculator;

/**
 * Interface for steps that are applied to a tax calculator and produce a value
 *
 * @param <TC> The TaxCalculator class
 */
public interface CalculatorStep<TC extends TaxCalculator<?>> extends NamedInput {
	
    /**
     * Returns the value this step reads from an already calculated calculator; null is a legal
     * result.
     */
    Object applyTo(TC calculator) throws TaxCalculationException;

}
