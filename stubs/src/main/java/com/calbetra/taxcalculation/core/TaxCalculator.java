// Stand-in for the tax calculator's base calculator: checks the field constraints, then computes named results.
package com.calbetra.taxcalculation.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;

import org.hibernate.validator.messageinterpolation.ParameterMessageInterpolator;

/**
 * @param <R> the type of the results the calculator computes
 */
public abstract class TaxCalculator<R> {

	private static final Validator VALIDATOR = Validation.byDefaultProvider().configure()
			.messageInterpolator(new ParameterMessageInterpolator()).buildValidatorFactory().getValidator();

	private final Map<String, R> results = new HashMap<>();

	/**
	 * Checks the constraint annotations on the calculator's fields. Only when none is broken are
	 * the results computed; otherwise every result stays null. Returns the broken constraints.
	 */
	public Set<? extends ConstraintViolation<?>> calculateTax() {
		results.clear();
		Set<ConstraintViolation<TaxCalculator<R>>> violations = VALIDATOR.validate(this);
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
