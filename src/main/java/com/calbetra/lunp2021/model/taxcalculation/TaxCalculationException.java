package com.calbetra.lunp2021.model.taxcalculation;

/**
 * Exceptions thrown during the execution of tax calculation
 *
 */
public class TaxCalculationException extends Exception {

	/**
	 * Checked exception, so callers of assign and applyTo must handle or declare it.
	 */
	private static final long serialVersionUID = 1L;

	public TaxCalculationException(String message) {
		super(message);
	}
	
	public TaxCalculationException(String message, Throwable cause) {
		super(message, cause);
	}
}
