// Stand-in for the tax calculator's result value: one computed number.
package com.calbetra.taxcalculation.core;

public final class TaxResult {

	private final double value;

	public TaxResult(double value) {
		this.value = value;
	}

	public double getValue() {
		return value;
	}

	@Override
	public String toString() {
		return Double.toString(value);
	}
}
