package com.calbetra.lunp2021.model.validators;

import com.calbetra.context.EntryContext;
import com.calbetra.context.RowContext;
import com.calbetra.log.Loggers;
import com.calbetra.message.alerts.AlertLevel;
import com.calbetra.model.ActionContext;
import com.calbetra.model.ValidationException;
import com.calbetra.model.extension.AbstractValidatorFunction;

import java.util.Map;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * SecuritiesNegativeValueValidator is responsible to check that a long value
 * is not below the configured minimum value.
 */
public class SecuritiesNegativeValueValidator extends AbstractValidatorFunction {
	
	public static final String TOO_NEGATIVE = "TOO_NEGATIVE";
	
	public static final String MIN_VALUE = "minValue";
	
	private String minValue;

	@Override
	public void setParameters(Map<String, String> params) {
		if (params.size() == 1 && params.containsKey(MIN_VALUE)) {
			this.minValue = params.get(MIN_VALUE);
		}
	}
	
	@Override
	public boolean checkParameters(Map<String, String> parameters) {
		// A missing or non-numeric minimum is logged and the validator refused.
		if (parameters.size() != 1 || !NumberUtils.isNumber(parameters.get(MIN_VALUE))) {
			Loggers.getValidationLogger().error("An numeric parameter must be defined.");
			return false;
		}
		return true;
	}

	@Override
	public void validateValue(ActionContext actionContext, EntryContext entryContext, RowContext row, Object value) throws ValidationException {
		// Only Long values are compared; values of other types pass unchecked.
		if (value instanceof Long) {
			// Long.valueOf throws when minValue is not an integer, for example "1.5".
			if (((Long) value) < Long.valueOf(this.minValue)) {
				// The failure is reported at INFO level with no detail arguments.
				throw new ValidationException(
					getErrorMessage(TOO_NEGATIVE),
					AlertLevel.INFO,
					new Object[0]
				);
			}
		}
	}
}
