/*
 * Runs a tax calculation for one model node. updateModel evaluates each of the node's input
 * expressions whose name matches a TaxInput and hands the value to that constant's assign on a
 * fresh LUIncomeAssetsCalculator.Builder. It then builds the calculator and calls calculateTax.
 * Validation violations other than NotNull ones are only logged at debug level, and the outputs
 * are written regardless: each TaxOutput named on the node reads its result from the calculator,
 * and updateOutput stores it through the node's model reference. isApplicable reports whether the
 * node's input and output maps name every required constant.
 */
package com.calbetra.lunp2021.model.taxcalculation;

import com.calbetra.context.Base;
import com.calbetra.context.Context;
import com.calbetra.context.ContextException;
import com.calbetra.data.BaseContext;
import com.calbetra.data.ModelBase;
import com.calbetra.expression.IExpression;
import com.calbetra.expression.IModelReference;
import com.calbetra.model.ModelAccessException;
import com.calbetra.model.ModelBinding;
import com.calbetra.model.ValueUpdate;
import com.calbetra.model.extension.AbstractModelFunction;
import com.calbetra.taxcalculation.lu.calculators.LUIncomeAssetsCalculator;

import java.util.Map;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.constraints.NotNull;

public class LUTaxCalculationFunction extends AbstractModelFunction {
	
	/**
	 * Each constant maps one model input name onto a builder setter. The required flag is checked
	 * in isApplicable. Inputs absent from the node are skipped and never reach assign.
	 */
	private enum TaxInput implements AssignableInput {
		/**
		 * The only input with a null check. A non-null value is stored as its string form, so an
		 * Integer 2021 becomes "2021". The exception thrown on null ends updateModel before the
		 * calculator is built.
		 */
		TAX_YEAR("taxYear", true) {
			@Override
			public void assign(LUIncomeAssetsCalculator.Builder builder, Object value) throws TaxCalculationException {
				if (value == null) {
					throw new TaxCalculationException(String.format("%s cannot be null", getName()));
				}
				builder.setTaxYear(value.toString());
			}
		},
		/**
		 * Passes the evaluated value through unchanged, with no null check or conversion. The same
		 * holds for the other required inputs below and for childrenNo.
		 */
		MUNICIPALITY("municipality", true) {
			@Override
			public void assign(LUIncomeAssetsCalculator.Builder builder, Object value) throws TaxCalculationException {
				builder.setMunicipality(value);
			}
		},
		MARITAL_STATUS("maritalStatus", true) {
			@Override
			public void assign(LUIncomeAssetsCalculator.Builder builder, Object value) throws TaxCalculationException {
				builder.setMaritalStatus(value);
			}
		},
		RELIGION_P1("religionP1", true) {
			@Override
			public void assign(LUIncomeAssetsCalculator.Builder builder, Object value) throws TaxCalculationException {
				builder.setReligionP1(value);
			}
		},
		TAXSCALE("taxScale", true) {
			@Override
			public void assign(LUIncomeAssetsCalculator.Builder builder, Object value) throws TaxCalculationException {
				builder.setTaxScale(value);
			}
		},
		/**
		 * Optional, so isApplicable accepts a node without it, and updateModel then makes no
		 * setChildrenNo call at all.
		 */
		CHILDREN_NB("childrenNo", false) {
			@Override
			public void assign(LUIncomeAssetsCalculator.Builder builder, Object value) throws TaxCalculationException {
				builder.setChildrenNo(value);
			}
		},
		TAXABLE_INCOME_CANTON("taxableIncomeCantonalTax", false) {
			@Override
			public void assign(LUIncomeAssetsCalculator.Builder builder, Object value) throws TaxCalculationException {
				// Any Number is widened to a Double, so an Integer 50000 arrives as 50000.0. A
				// non-Number value throws ClassCastException, which updateModel catches and logs.
				builder.setTaxableIncomeCantonalTax(value != null ? Double.valueOf(((Number) value).doubleValue()) : null);
			}
		},
		/**
		 * Same Number-to-Double widening as the cantonal taxable income, with a null value passed
		 * on as null.
		 */
		TAXABLE_ASSETS("taxableAssets", false) {
			@Override
			public void assign(LUIncomeAssetsCalculator.Builder builder, Object value) throws TaxCalculationException {
				builder.setTaxableAssets(value != null ? Double.valueOf(((Number) value).doubleValue()) : null);
			}
		},
		TAXABLE_INCOME_FEDERAL("taxableIncomeFederalTax", false) {
			@Override
			public void assign(LUIncomeAssetsCalculator.Builder builder, Object value) throws TaxCalculationException {
				builder.setTaxableIncomeFederalTax(value != null ? Double.valueOf(((Number) value).doubleValue()) : null);
			}
		};

		/**
		 * Model input name, looked up on the node in updateModel and matched against the input map
		 * in isApplicable.
		 */
		private String key;
		/**
		 * When true, isApplicable rejects a node whose input map lacks this key. Five of the nine
		 * constants set it.
		 */
		private boolean required;
		
		TaxInput(String key, boolean required) {
			this.key = key;
			this.required = required;
		}

		@Override
		public String getName() {
			return key;
		}
		
		@Override
		public boolean isRequired() {
			return required;
		}
	}

	/**
	 * Each constant reads one result from a calculator on which calculateTax has already run. It
	 * wraps getValue() in a Double, or returns null when the result getter returns null. None is
	 * marked required, so the output loop in isApplicable never turns its flag false.
	 */
	private enum TaxOutput implements CalculatorStep<LUIncomeAssetsCalculator> {
			BASE_FACTOR("baseFactor", false) {
				@Override
				public Object applyTo(LUIncomeAssetsCalculator calculator) throws TaxCalculationException {
					// The getter is called twice, once for the null test and once to read the
					// value.
					return calculator.getBaseFactor() != null ? Double.valueOf(calculator.getBaseFactor().getValue()) : null;
				}
			},
			CANTONAL_INCOME_TAX("cantonalIncomeTax", false) {
				@Override
				public Object applyTo(LUIncomeAssetsCalculator calculator) throws TaxCalculationException {
					return calculator.getCantonalIncomeTax() != null ? Double.valueOf(calculator.getCantonalIncomeTax().getValue()) : null;
				}
			},
			CANTONAL_ASSETS_TAX("cantonalAssetsTax", false) {
				@Override
				public Object applyTo(LUIncomeAssetsCalculator calculator) throws TaxCalculationException {
					return calculator.getCantonalAssetsTax() != null ? Double.valueOf(calculator.getCantonalAssetsTax().getValue()) : null;
				}
			},
			FEDERAL_INCOME_TAX("federalIncomeTax", false) {
				@Override
				public Object applyTo(LUIncomeAssetsCalculator calculator) throws TaxCalculationException {
					return calculator.getFederalIncomeTax() != null ? Double.valueOf(calculator.getFederalIncomeTax().getValue()) : null;
				}
			};

			private String key;
			private boolean required;

			TaxOutput(String key, boolean required) {
				this.key = key;
				this.required = required;
			}

			@Override
			public String getName() {
				return key;
			}
			
			@Override
			public boolean isRequired() {
				return required;
			}
		}
	
	
	/**
	 * Labels paired with the logged objects in LogMessages.describe, both in updateModel and in
	 * updateOutput.
	 */
	private static final String NODE_KEY = "node";
	private static final String BASE_KEY = "base";
	private static final String CONTEXT_KEY = "context";
	private static final String UPDATES_KEY = "updates";
	private static final String VALUE_KEY = "value";
	private static final String REFERENCE_KEY = "reference";
	
	/**
	 * Checks names only, not whether the expressions evaluate, and each loop stops at its first
	 * missing required name. For example, an input map holding taxYear, municipality,
	 * maritalStatus and religionP1 but not taxScale gives false.
	 */
	public boolean isApplicable(Map<String, IExpression> inputs, Map<String, IModelReference> outputs) {
		boolean hasRequiredInputs = true;
		boolean hasRequiredOutputs = true;
		for ( TaxInput input : TaxInput.values() ) {
			if ( input.isRequired() && ! inputs.containsKey(input.getName()) ) {
				hasRequiredInputs = false;
				break;
			}
		}
		for ( TaxOutput output : TaxOutput.values() ) {
			if ( output.isRequired() && ! outputs.containsKey(output.getName()) ) {
				hasRequiredOutputs = false;
				break;
			}
		}
		// Both flags are already computed, so the non-short-circuit & gives the same result as &&
		// would.
		return hasRequiredInputs & hasRequiredOutputs;
	}

	public void updateModel(ModelBinding node, ModelBase base, BaseContext context, com.calbetra.update.Updates updates) {
		try {
			LUIncomeAssetsCalculator.Builder taxCalculatorBuilder = new LUIncomeAssetsCalculator.Builder();
			// Inputs are assigned in declaration order, so the taxYear null check runs before any
			// other setter.
			for (TaxInput taxInput : TaxInput.values()) {
				IExpression input = node.getInput(taxInput.getName());
				// A name absent from the node is skipped. A present expression is evaluated even
				// if it yields null, and that null reaches assign.
				if (input != null) {
					taxInput.assign(taxCalculatorBuilder, input.evaluate(base, context));
				}
			}
			LUIncomeAssetsCalculator taxCalculator = taxCalculatorBuilder.build();
			// Violations come back as a set rather than an exception; null and empty both count as
			// no violations here.
			Set<? extends ConstraintViolation<?>> violations = taxCalculator.calculateTax();
			boolean isError = false;
			if (violations != null && violations.size() > 0) {
				StringBuilder errorMsg = new StringBuilder();
				for (ConstraintViolation<?> violation : violations) {
					// missing values are not reported as validation errors
					if (violation.getConstraintDescriptor().getAnnotation() instanceof NotNull) {
						// Only non-NotNull violations set isError and add a bullet line to the
						// message.
						continue;
					}
					
					isError = true;
					errorMsg.append("\n\t* ").append(violation.getMessage());
				}
				
				// This is only a debug log. The outputs below are still written from whatever the
				// calculator holds after validation.
				if (isError) {
					com.calbetra.logging.Loggers.getLogger().debug(
							String.format("%s could not calculate due to the following validation errors: %s",
							com.calbetra.diagnostics.LogMessages.describe(this,
							NODE_KEY, node,
							BASE_KEY, base,
							CONTEXT_KEY, context,
							UPDATES_KEY, updates), errorMsg.toString())
					);
				}
			}
			
			// Only outputs named on the node are computed, in declaration order. An output absent
			// from the node keeps its current model value.
			for (TaxOutput taxOutput : TaxOutput.values()) {
				IModelReference outputRef = node.getOutput(taxOutput.getName());
				if (outputRef != null) {
					Object taxValue = taxOutput.applyTo(taxCalculator);
					updateOutput(outputRef, base, context, taxValue, updates);
				}
			}
		}
		catch (Exception e) {
			// Catches any exception from evaluation, assign, build, calculateTax or applyTo. A
			// failure at one output therefore stops the outputs after it, which keep their old
			// values.
			com.calbetra.logging.Loggers.getErrorLogger().error(com.calbetra.diagnostics.LogMessages.describe(this, NODE_KEY, node, BASE_KEY, base, CONTEXT_KEY, context, UPDATES_KEY, updates), e);
		}
	}

	/**
	 * A helper method to do a model update on the specified reference.
	 * 
	 * @param reference
	 *            the reference
	 * @param base
	 *            the base
	 * @param context
	 *            the context
	 * @param value
	 *            the value
	 * @param updates
	 *            the updates
	 */
	private void updateOutput(IModelReference reference, Base base, Context context, Object value, com.calbetra.updates.Updates updates) {
		// Writes the value with Origin.USER. Each of the three checked failures is logged and
		// swallowed, so updateModel goes on to the next output; any other exception reaches the
		// catch in updateModel.
		try {
			reference.updateValue(base, context, value, updates, ValueUpdate.Origin.USER);
		}
		catch (ContextException e) {
			com.calbetra.logging.Loggers.getLogger().error(com.calbetra.diagnostics.LogMessages.describe(this, REFERENCE_KEY, reference, BASE_KEY, base, CONTEXT_KEY, context, VALUE_KEY, value, UPDATES_KEY, updates), e);
		}
		catch (ModelAccessException e) {
			com.calbetra.logging.Loggers.getLogger().error(com.calbetra.diagnostics.LogMessages.describe(this, REFERENCE_KEY, reference, BASE_KEY, base, CONTEXT_KEY, context, VALUE_KEY, value, UPDATES_KEY, updates), e);
		}
		catch (com.calbetra.model.ModelUpdateException e) {
			com.calbetra.logging.Loggers.getLogger().error(com.calbetra.diagnostics.LogMessages.describe(this, REFERENCE_KEY, reference, BASE_KEY, base, CONTEXT_KEY, context, VALUE_KEY, value, UPDATES_KEY, updates), e);
		}
	}

}
