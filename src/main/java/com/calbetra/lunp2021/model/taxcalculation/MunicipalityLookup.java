package com.calbetra.lunp2021.model.taxcalculation;

import com.calbetra.taxcalculation.common.config.ConfigEntry;

/**
 * 
 * This is a utility class that looks up the configured value of a municipality
 * by its municipality code and a tax year 
 *
 */
public class MunicipalityLookup {
	
	/**
	 * Returns null when the registry finds no entry for the code and year. The country code is
	 * always "LU" and the default calculation context is always used.
	 */
	public static String lookupMunicipalityValue(
					String municipality,
					int year) {
		String result=null;
		ConfigEntry value = (ConfigEntry) com.calbetra.taxcalculation.lu.munic.MunicipalityRegistry.find(municipality, "LU", year, com.calbetra.taxcalculation.core.context.CalculationContext.getDefault()).getResult();
		if (value != null)
			result=value.getValue();
		return result;
	}

}
