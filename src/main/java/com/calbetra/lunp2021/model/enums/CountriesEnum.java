/*
 * Supplies SecuritiesDBCountries with a fixed list of 21 two-letter ISO 3166 country codes and
 * with a version number taken from the first entry of SecuritiesVersionRegistry. The list is
 * rebuilt and converted by toEnumerationValues on each call to getCountries.
 */
package com.calbetra.lunp2021.model.enums;

import com.calbetra.core.registry.SecuritiesVersionRegistry;
import com.calbetra.logging.Loggers;
import com.calbetra.model.enumeration.EnumerationValue;
import com.calbetra.securities.enums.SecuritiesDBCountries;

import java.util.ArrayList;
import java.util.List;

public class CountriesEnum extends SecuritiesDBCountries {
	
	public CountriesEnum() {
		// readVersion must be static because an argument to super is evaluated before this object
		// is initialized.
		super(readVersion());
	}

	@Override
	protected List<EnumerationValue> getCountries() {
		List<String> countryCodes = new ArrayList<>();
		
		// Swiss
	    countryCodes.add("CH");
	    //Australian
	    countryCodes.add("AU");
	    //Belgian
	    countryCodes.add("BE");
	    //Danish
	    countryCodes.add("DK");
	    //German
	    countryCodes.add("DE");
	    //Finnish
	    countryCodes.add("FI");
	    //French
	    countryCodes.add("FR");
	    //English
	    countryCodes.add("GB");
	    //Italian
	    countryCodes.add("IT");
	    //Japanese
	    countryCodes.add("JP");
	    //Canadian
	    countryCodes.add("CA");
	    //Luxembourg
	    countryCodes.add("LU");
	    //New Zealander
	    countryCodes.add("NZ");
	    //Dutch
	    countryCodes.add("NL");
	    //Norwegian
	    countryCodes.add("NO");
	    //Austrian
	    countryCodes.add("AT");
	    //Portugese
	    countryCodes.add("PT");
	    //Swedish
	    countryCodes.add("SE");
	    //Spanish
	    countryCodes.add("ES");
	    //Thai
	    countryCodes.add("TH");
	    //United States
	    countryCodes.add("US");
		return toEnumerationValues(countryCodes);
	}
	
	/**
	 * Only the registry's first version is used. A null or empty list logs an error and yields -1,
	 * and a non-numeric first entry makes parseInt throw NumberFormatException out of the
	 * constructor.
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
