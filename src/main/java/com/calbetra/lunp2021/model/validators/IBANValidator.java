package com.calbetra.lunp2021.model.validators;

import com.calbetra.context.EntryContext;
import com.calbetra.context.RowContext;
import com.calbetra.model.ActionContext;
import com.calbetra.model.ValidationException;
import com.calbetra.model.extension.AbstractValidatorFunction;
import com.calbetra.util.ParameterUtils;

import java.math.BigInteger;
import java.util.Map;

/**
 * IBANValidator is responsible to validate if the field value corresponds to a
 * valid IBAN number or Swiss IBAN
 */
public class IBANValidator extends AbstractValidatorFunction {
	
	public static final String ERROR_IBAN_NON_CH = "ERROR_IBAN_NON_CH";
	public static final String ERROR_SWISSIBAN_LENGTH = "ERROR_SWISSIBAN_LENGTH";
	public static final String ERROR_IBAN_CHECKSUM = "ERROR_IBAN_CHECKSUM";
	
	public static final String PARAM_ENFORCE_SWISS_IBAN = "enforceSwissIban";

	public static final String SWISS_IBAN_CODE = "CH";
	/**
	 * A Swiss IBAN has 21 characters once spaces and other separators are removed.
	 */
	public static final int SWISS_IBAN_LENGTH = 21;
	
	private boolean enforceSwissIban;
	
	/**
	 * Creates a new {@link IBANValidator} instance.
	 * 
	 */
	public IBANValidator() {
		enforceSwissIban = false;
	}
	
	@Override
	public void validateValue(ActionContext actionContext, EntryContext entryContext, RowContext row, Object value) throws ValidationException {
		// Empty values are not validated here, so whether the field is required is left to other
		// validators.
		if (value == null) {
			return;
		}
		
		String iban = value.toString();
		if (iban == null || iban.length() == 0) {
			return;
		}
		// Upper-casing happens before normalizing, because normalizeIban keeps only digits and
		// upper-case letters.
		iban = normalizeIban(iban.toUpperCase());
		
		// The country and length checks only run when the parameter enforceSwissIban is set to
		// true; the checksum is checked for every IBAN.
		if (enforceSwissIban) {
			if (!iban.startsWith(SWISS_IBAN_CODE)) {
				throw new ValidationException(
					getErrorMessage(ERROR_IBAN_NON_CH),
					ValidationException.Kind.PATTERN,
					getErrorDetail(ERROR_IBAN_NON_CH),
					new Object[] { row }
				);
			}
			if (iban.length() != SWISS_IBAN_LENGTH) {
				throw new ValidationException(
					getErrorMessage(ERROR_SWISSIBAN_LENGTH),
					ValidationException.Kind.PATTERN,
					getErrorDetail(ERROR_SWISSIBAN_LENGTH),
					new Object[] { row }
				);
			}
		}
		
		// letters are replaced by their numeric value (A = 10, B = 11, ...)
		String str = "";
		for (int i = 0; i < iban.length(); i++) {
			if (iban.charAt(i) <= '9' && iban.charAt(i) >= '0') {
				str += iban.charAt(i);
			} else if (iban.charAt(i) <= 'Z' && iban.charAt(i) >= 'A') {
				int val = iban.charAt(i) - 'A' + 10;
				str += String.valueOf(val);
			}
		}
		// country code and check digits are moved to the end before the modulo 97 check; a value
		// too short to hold them counts as "0", which fails the check
		str = str.length() < 6 ? "0" : str.substring(6) + str.substring(0, 6);
		// BigInteger is used because the digit string is far longer than a long can hold.
		int mod97 = new BigInteger(str).mod(new BigInteger("97")).intValue();

		// A valid IBAN leaves a remainder of 1.
		if (mod97 != 1) {
			throw new ValidationException(
				getErrorMessage(ERROR_IBAN_CHECKSUM),
				ValidationException.Kind.PATTERN,
				getErrorDetail(ERROR_IBAN_CHECKSUM),
				new Object[] { row }
			);
		}
	}
	
	@Override
	public boolean checkParameters(Map<String, String> params) {
		return ParameterUtils.containsOnly(params, new String[] { PARAM_ENFORCE_SWISS_IBAN }) && super.checkParameters(params);
	}
	
	@Override
	public void setParameters(Map<String, String> params) {
		// The flag is only read when it is the sole parameter; otherwise it stays false.
		if (params.size() == 1 && params.containsKey(PARAM_ENFORCE_SWISS_IBAN)) {
			enforceSwissIban = Boolean.parseBoolean(params.get(PARAM_ENFORCE_SWISS_IBAN));
		}
	}
	
	/**
	 * Normalise an IBAN (remove white space, dashes and other unwanted characters).
	 */
	public static String normalizeIban(String iban) {
		String str = "";
		for (int i = 0; i < iban.length(); i++) {
			if ((iban.charAt(i) <= '9' && iban.charAt(i) >= '0') ||
					(iban.charAt(i) <= 'Z' && iban.charAt(i) >= 'A')) {
				str += iban.charAt(i);
			}
		}
		return str.toUpperCase();
	}
}
