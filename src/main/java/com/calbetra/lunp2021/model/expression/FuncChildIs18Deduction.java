package com.calbetra.lunp2021.model.expression;

import com.calbetra.data.BaseContext;
import com.calbetra.data.ModelBase;
import com.calbetra.expression.AbstractFunction;
import com.calbetra.expression.IExpression;
import com.calbetra.expression.ValidationContext;
import com.calbetra.expression.ValidationException;
import com.calbetra.logging.Loggers;
import com.calbetra.math.Arithmetic;

import java.time.Year;
import java.util.Calendar;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Gives the factor to apply to a child deduction in the year the child turns 18: 1 in any other
 * year, otherwise the share of the year before the birthday.
 */
public class FuncChildIs18Deduction extends AbstractFunction {

	public static final String FUNC_NAME = "childIs18Deduction";
	
	@Override
	public String getFunctionName() {
		return FUNC_NAME;
	}
	
	@Override
	public void validate(ValidationContext context, List<IExpression> params)
			throws ValidationException {
		if(params.size()!=2) {
			throw new ValidationException(
					FUNC_NAME + ": incorrect param count (2 expected)",
					context.getLine(), context.getColumn());
		}
	}
	
	@Override
	public Object evaluate(ModelBase context, BaseContext base) {
		Object dateOfBirthParam = getParam(0).evaluate(context, base);
		// A missing birth date means the full deduction, not an error.
		if(dateOfBirthParam == null) {
			
			//no dateOfBirth given
			return 1;
		}
		Object taxPeriodParam = getParam(1).evaluate(context, base);
		if(taxPeriodParam == null) {
			Loggers.getExpressionLogger().error(this.getClass().getName()+".eval\t NULL taxPeriod provided");
			return null;
		}
		
		// Throws ClassCastException unless the parameters are a Calendar and a Long.
		Calendar dateOfBirth = (Calendar)((Calendar)dateOfBirthParam).clone();
		Long taxPeriod = (Long)taxPeriodParam;
		
		//check if the child has become 18 within the tax year
		long ageInTaxPeriod =  taxPeriod - dateOfBirth.get(Calendar.YEAR);
		if(ageInTaxPeriod != 18)
		{
			return 1; //no deduction to be applied
		}
		long referenceYear = taxPeriod;
		// This changes a copy of the caller's birth date.
		dateOfBirth.set(Calendar.YEAR, (int)referenceYear);
		LocalDate birthDayForThisYear = LocalDate.fromCalendarFields(dateOfBirth);
		// Days fully elapsed before the birthday, e.g. a 1 March birthday in a non-leap year gives
		// 59, and 59/365 ≈ 0.16.
		int offsetNumDays=birthDayForThisYear.getDayOfYear()-1; //indexed from 1	
		// A 29 February birth date moved into a non-leap year is normalised by Calendar's lenient
		// mode to 1 March.
		int daysInYear = Year.isLeap(referenceYear)? 366:365;
		dateOfBirth.set(Calendar.YEAR, (int)referenceYear-18);  //restore the year of birth

		//share of the tax year before the 18th birthday
		return Arithmetic.divide(offsetNumDays, daysInYear);
		
	}

}
