/*
 * Selects which yearly rate ExchangeRate queries; each constant carries a string key returned by
 * getKey.
 */
package com.calbetra.lunp2021.model.exchangerate;

public enum ExchangeRateType {
	END_YEAR("endOfYear")
	, MIDDLE_YEAR("middleOfYear");

	private String key;
	
	private ExchangeRateType(String key) {
		this.key = key;
	}
	
	public String getKey() {
		return key;
	}
}
