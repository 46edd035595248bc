/*
 * Expression function that multiplies a gross value by a residual factor chosen from the
 * difference between its first two arguments. validate requires exactly three arguments, and
 * evaluate returns null when either of the first two is null.
 */
package com.calbetra.lunp2021.model.expression;

import com.calbetra.data.BaseContext;
import com.calbetra.data.ModelBase;
import com.calbetra.expression.AbstractFunction;
import com.calbetra.expression.IExpression;
import com.calbetra.expression.ValidationContext;
import com.calbetra.expression.ValidationException;
import com.calbetra.math.Arithmetic;

import java.util.List;

public class VehicleResidualValueCalculation extends AbstractFunction {

	public static final String FUNC_NAME = "vehicleResidualValueCalculation";
	
	/**
	 * Indexed by that difference: 0 gives 0.7, each later index gives less, and 12 or more gives
	 * 0.
	 */
	private static final double RESIDUAL_FACTORS[] = new double[] {
		0.7, 0.49, 0.34, 0.24, 0.17, 0.12, 0.08, 0.06, 0.04, 0.03, 0.02, 0.01, 0
	};

	@Override
	public String getFunctionName() {
		return FUNC_NAME;
	}

	@Override
	public void validate(ValidationContext context, List<IExpression> params)
			throws ValidationException {
		if(params.size()!=3) {
			throw new ValidationException(
					FUNC_NAME + ": incorrect param count (3 expected)",
					context.getLine(), context.getColumn());
		}
	}

	@Override
	public Object evaluate(ModelBase context, BaseContext base) {
		Object year = getParam(0).evaluate(context, base);
		Object duration = getParam(1).evaluate(context, base);
		Object brutto = getParam(2).evaluate(context, base);
		if (year == null || duration == null) {
			return null;
		}
		Number diff = Arithmetic.subtract(year, duration);
		// The difference is truncated to an int and clamped to 0..12. For example, 2021 minus 2018
		// gives index 3 and factor 0.24, a negative difference uses 0.7, and 20 uses 0.
		int idx = diff.intValue();
		if (idx < 0) idx = 0;
		if (idx >= RESIDUAL_FACTORS.length) idx = RESIDUAL_FACTORS.length - 1;
		return Arithmetic.multiply(brutto, RESIDUAL_FACTORS[idx]);
	}
}
