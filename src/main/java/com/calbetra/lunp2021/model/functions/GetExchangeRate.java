package com.calbetra.lunp2021.model.functions;

import com.calbetra.data.BaseContext;
import com.calbetra.data.ModelBase;
import com.calbetra.data.ValueException;
import com.calbetra.expression.IExpression;
import com.calbetra.expression.IModelReference;
import com.calbetra.logging.Loggers;
import com.calbetra.lunp2021.model.exchangerate.ExchangeRate;
import com.calbetra.lunp2021.model.exchangerate.ExchangeRateType;
import com.calbetra.model.Model;
import com.calbetra.model.ModelBinding;
import com.calbetra.model.ValueUpdate;
import com.calbetra.model.extension.AbstractModelFunction;
import com.calbetra.securities.SecuritiesException;
import com.calbetra.securities.onlinedb.OnlineDBException;
import com.calbetra.securities.rates.RateQuote;
import com.calbetra.update.Updates;
import com.calbetra.util.Descriptions;

import java.util.Map;

/**
 * Model function that calculates the exchange rate of a foreign currency to CHF.
 * 
 */
public abstract class GetExchangeRate extends AbstractModelFunction {

	/**
	 * Keys of model values that function uses as input
	 */
	protected static enum InputKey {

		ORIGINAL_CURRENCY("originalCurrency");

		private String key;

		InputKey(String key) {
			this.key = key;
		}
		
		public String getKey() {
			return key;
		}
	}

	/**
	 * Keys of model values set as output by this function
	 */
	protected static enum OutputKey {
		
		EXCHANGE_RATE("exchangeRate");
		
		private String key;
		
		OutputKey(String key) {
			this.key = key;
		}
		
		public String getKey() {
			return key;
		}
		
	}
	
	/**
	 * These fields hold the last call's model and context, so one instance should not be shared
	 * across concurrent evaluations.
	 */
	private Model model;
	private ModelBase context;
	
	@Override
	public boolean isApplicable(Map<String, IExpression> inputs,
			Map<String, IModelReference> outputs) {
		// The function applies only when every InputKey is bound; the output key is not checked.
		for (InputKey k : InputKey.values()) {
			if (!inputs.containsKey(k.getKey()))
				return false;
		}
		return true;
	}

	@Override
	public void updateModel(ModelBinding binding, ModelBase context,
			BaseContext base, Updates updates) {
		model = binding.getModel();
		this.context = context;

		String currency = (String)getInputValue(InputKey.ORIGINAL_CURRENCY, binding, context, base);
		
		// Any failure, including a missing output binding, is only logged and leaves the output
		// unchanged.
		try {
			Number result = computeRate(currency);
			IModelReference ref = binding.getOutput(OutputKey.EXCHANGE_RATE.getKey());
			ref.updateValue(context, base, result, updates, ValueUpdate.Origin.INTERNAL);
		} catch (Exception e) {
			Loggers.getModelLogger().error(
					Descriptions.describe(this, "model", model, "base", context)+": unexpected error", e);
		}

	}
	
	/**
	 * Getter for inputs of this function.
	 * 
	 * @param k the key of the input
	 * @param binding the {@link ModelBinding} instance owning this function
	 * @param context the context for the variable base discrimination
	 * @param base the top-level base instance
	 * 
	 * @return the value of the specified input key
	 */
	protected Object getInputValue(InputKey k, ModelBinding binding, ModelBase context, BaseContext base) {
		IExpression expression = binding.getInput(k.getKey());
		return expression.evaluate(context, base);
	}

	/**
	 * Computes the exchange rate to CHF starting from the specified currency.
	 * 
	 * @param currencyCode the currency code of the original value
	 * 
	 * @return the exchange rate
	 * 
	 * @throws ValueException in case of error while computing the value
	 */
	public Number computeRate(String currencyCode) throws ValueException, OnlineDBException, SecuritiesException {
		// A missing quote also gives 1, so an unknown currency cannot be told apart from CHF.
		Number rate = 1;
		if (!"CHF".equals(currencyCode)) {
			ExchangeRate exchangeRate = new ExchangeRate(currencyCode, getYear());
			RateQuote quote = exchangeRate.getRate();
			if (quote!=null)	{
				Number value = quote.getValue();
				Number unit = quote.getUnit(); 
				// Quotes are per unit count, e.g. a value of 1.05 per 100 units gives a rate of
				// 0.0105.
				rate = value.doubleValue() / unit.doubleValue();
			}
		}
		return rate;
	}
	
	/**
	 * Template method for retrieving the year for accessing exchange rate data.
	 * 
	 * @return the year for accessing exchange rate data (supported values are
	 *         "Middle Year" and "End Year")
	 */
	public abstract ExchangeRateType getYear();
	
	/**
	 * Getter for context.
	 * 
	 * @return the context
	 */
	protected ModelBase getContext() {
		return context;
	}

	/**
	 * Getter for model.
	 * 
	 * @return the model
	 */
	protected Model getModel() {
		return model;
	}

}
