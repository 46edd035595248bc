// Stand-in for the tax calculator's base calculator: checks the field constraints, then computes named results.
package com.calbetra.taxcalculation.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.validation.ConstraintViolation;

/**
 * @param <R> the type of the results the calculator computes
 */
public abstract class TaxCalculator<R> {

	private final Map<String, R> results = new HashMap<>();

	/**
	 * Checks the constraint annotations on the calculator's fields. Only when none is broken are
	 * the results computed; otherwise every result stays null. Returns the broken constraints.
	 */
	public Set<? extends ConstraintViolation<?>> calculateTax() {
		results.clear();
		Set<FieldViolation<TaxCalculator<R>>> violations = FieldViolation.check(this);
		if (violations.isEmpty()) {
			calculate();
		}
		return violations;
	}

	/** Computes the results from valid inputs and stores them with putResult. */
	protected abstract void calculate();

	protected void putResult(String name, R value) {
		results.put(name, value);
	}

	/** The named result, null when it was not computed. */
	protected R getResult(String name) {
		return results.get(name);
	}
}
