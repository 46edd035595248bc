/*
 * Supplies SecuritiesDBCurrencies with the three ISO 4217 codes CHF, EUR and USD, and with a
 * version number read from the first entry of SecuritiesVersionRegistry, or -1 when the registry
 * lists none.
 */
package com.calbetra.lunp2021.model.enums;

import com.calbetra.core.registry.SecuritiesVersionRegistry;
import com.calbetra.logging.Loggers;
import com.calbetra.model.enumeration.EnumerationValue;
import com.calbetra.securities.enums.SecuritiesDBCurrencies;

import java.util.ArrayList;
import java.util.List;

public class CurrenciesEnum extends SecuritiesDBCurrencies {
	
	public CurrenciesEnum() {
		super(readVersion());
	}

	@Override
	protected List<EnumerationValue> getCurrencies() {
		List<String> currencyCodes = new ArrayList<>();
		//Swiss franc, Euro, US dollar
		currencyCodes.add("CHF");
	    currencyCodes.add("EUR");
	    currencyCodes.add("USD");
		return toEnumerationValues(currencyCodes);
	}
	
	/**
	 * Same rules as in CountriesEnum: a non-numeric first version throws NumberFormatException.
	 */
	private static final int readVersion()
	{
		List<String> list = SecuritiesVersionRegistry.getVersions();
		if (list!=null && list.size()>0)
		{
			return Integer.parseInt(list.get(0));
		}
		else
		{
			Loggers.getDataLogger().error("There is no version available in the SecuritiesVersionRegistry.");
		}
		return -1;
	}

}
