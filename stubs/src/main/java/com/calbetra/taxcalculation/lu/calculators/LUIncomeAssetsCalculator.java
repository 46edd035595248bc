// Stand-in for the Lucerne income and assets tax calculator: flat rates times the municipality's base factor, NO tariff.
package com.calbetra.taxcalculation.lu.calculators;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.PositiveOrZero;

import com.calbetra.taxcalculation.common.config.ConfigEntry;
import com.calbetra.taxcalculation.core.TaxCalculator;
import com.calbetra.taxcalculation.core.TaxResult;
import com.calbetra.taxcalculation.core.context.CalculationContext;
import com.calbetra.taxcalculation.lu.munic.MunicipalityRegistry;

/**
 * Computes, when the inputs pass their constraints:
 * <ul>
 * <li>base factor: the municipality's value in MunicipalityRegistry for the tax year;</li>
 * <li>cantonal income tax: taxable cantonal income x 4 % x base factor x child factor;</li>
 * <li>cantonal assets tax: taxable assets x 0.8 per mille x base factor;</li>
 * <li>federal income tax: taxable federal income x 6 % x child factor;</li>
 * </ul>
 * where each child lowers the child factor by 2 %, down to 90 %. Results are rounded to cents.
 * Without a base factor (unknown municipality or year) the two cantonal taxes stay null; a result
 * whose amount is missing stays null. Marital status, religion and tax scale are required but do
 * not change the rates.
 */
public class LUIncomeAssetsCalculator extends TaxCalculator<TaxResult> {

	static final double CANTONAL_INCOME_RATE = 0.04;
	static final double ASSETS_RATE = 0.0008;
	static final double FEDERAL_INCOME_RATE = 0.06;
	static final double CHILD_REDUCTION = 0.02;
	static final double MAX_CHILD_REDUCTION = 0.10;

	private static final String BASE_FACTOR = "baseFactor";
	private static final String CANTONAL_INCOME_TAX = "cantonalIncomeTax";
	private static final String CANTONAL_ASSETS_TAX = "cantonalAssetsTax";
	private static final String FEDERAL_INCOME_TAX = "federalIncomeTax";

	/** Four digits; a year the model holds as a number arrives as "2021.0", which passes too. */
	@NotNull
	@Pattern(regexp = "\\d{4}(\\.0+)?")
	private final String taxYear;
	@NotNull
	private final Object municipality;
	@NotNull
	private final Object maritalStatus;
	@NotNull
	private final Object religionP1;
	@NotNull
	private final Object taxScale;
	private final Object childrenNo;
	@PositiveOrZero
	private final Double taxableIncomeCantonalTax;
	@PositiveOrZero
	private final Double taxableAssets;
	@PositiveOrZero
	private final Double taxableIncomeFederalTax;

	private LUIncomeAssetsCalculator(Builder builder) {
		taxYear = builder.taxYear;
		municipality = builder.municipality;
		maritalStatus = builder.maritalStatus;
		religionP1 = builder.religionP1;
		taxScale = builder.taxScale;
		childrenNo = builder.childrenNo;
		taxableIncomeCantonalTax = builder.taxableIncomeCantonalTax;
		taxableAssets = builder.taxableAssets;
		taxableIncomeFederalTax = builder.taxableIncomeFederalTax;
	}

	@Override
	protected void calculate() {
		double childFactor = 1 - Math.min(MAX_CHILD_REDUCTION, CHILD_REDUCTION * children());
		if (taxableIncomeFederalTax != null) {
			putResult(FEDERAL_INCOME_TAX, cents(taxableIncomeFederalTax * FEDERAL_INCOME_RATE * childFactor));
		}
		ConfigEntry entry = (ConfigEntry) MunicipalityRegistry.find(municipality.toString(), "LU", (int) Double.parseDouble(taxYear), CalculationContext.getDefault()).getResult();
		if (entry == null) {
			return;
		}
		double baseFactor = Double.parseDouble(entry.getValue());
		putResult(BASE_FACTOR, new TaxResult(baseFactor));
		if (taxableIncomeCantonalTax != null) {
			putResult(CANTONAL_INCOME_TAX, cents(taxableIncomeCantonalTax * CANTONAL_INCOME_RATE * baseFactor * childFactor));
		}
		if (taxableAssets != null) {
			putResult(CANTONAL_ASSETS_TAX, cents(taxableAssets * ASSETS_RATE * baseFactor));
		}
	}

	/** Number of children: a Number, or text holding a whole number; none when null or below 0. */
	private int children() {
		if (childrenNo == null) {
			return 0;
		}
		int children = childrenNo instanceof Number ? ((Number) childrenNo).intValue() : Integer.parseInt(childrenNo.toString().trim());
		return Math.max(0, children);
	}

	private static TaxResult cents(double amount) {
		return new TaxResult(Math.round(amount * 100) / 100.0);
	}

	public TaxResult getBaseFactor() {
		return getResult(BASE_FACTOR);
	}

	public TaxResult getCantonalIncomeTax() {
		return getResult(CANTONAL_INCOME_TAX);
	}

	public TaxResult getCantonalAssetsTax() {
		return getResult(CANTONAL_ASSETS_TAX);
	}

	public TaxResult getFederalIncomeTax() {
		return getResult(FEDERAL_INCOME_TAX);
	}

	/** Collects the inputs; any of them may be left null, calculateTax reports the required ones. */
	public static class Builder {

		private String taxYear;
		private Object municipality;
		private Object maritalStatus;
		private Object religionP1;
		private Object taxScale;
		private Object childrenNo;
		private Double taxableIncomeCantonalTax;
		private Double taxableAssets;
		private Double taxableIncomeFederalTax;

		public Builder setTaxYear(String taxYear) {
			this.taxYear = taxYear;
			return this;
		}

		public Builder setMunicipality(Object municipality) {
			this.municipality = municipality;
			return this;
		}

		public Builder setMaritalStatus(Object maritalStatus) {
			this.maritalStatus = maritalStatus;
			return this;
		}

		public Builder setReligionP1(Object religionP1) {
			this.religionP1 = religionP1;
			return this;
		}

		public Builder setTaxScale(Object taxScale) {
			this.taxScale = taxScale;
			return this;
		}

		public Builder setChildrenNo(Object childrenNo) {
			this.childrenNo = childrenNo;
			return this;
		}

		public Builder setTaxableIncomeCantonalTax(Double taxableIncomeCantonalTax) {
			this.taxableIncomeCantonalTax = taxableIncomeCantonalTax;
			return this;
		}

		public Builder setTaxableAssets(Double taxableAssets) {
			this.taxableAssets = taxableAssets;
			return this;
		}

		public Builder setTaxableIncomeFederalTax(Double taxableIncomeFederalTax) {
			this.taxableIncomeFederalTax = taxableIncomeFederalTax;
			return this;
		}

		public LUIncomeAssetsCalculator build() {
			return new LUIncomeAssetsCalculator(this);
		}
	}
}
