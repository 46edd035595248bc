// Stand-in for the tax calculator's calculation context; the stand-in has only the default one.
package com.calbetra.taxcalculation.core.context;

public final class CalculationContext {

	private static final CalculationContext DEFAULT = new CalculationContext();

	private CalculationContext() {
	}

	public static CalculationContext getDefault() {
		return DEFAULT;
	}
}
