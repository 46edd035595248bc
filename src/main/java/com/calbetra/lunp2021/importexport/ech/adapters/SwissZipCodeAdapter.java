/*
 * Checks exported zip codes against the Swiss range and passes imported values through unchanged
 * as strings.
 */
package com.calbetra.lunp2021.importexport.ech.adapters;

import com.calbetra.importsexports.adapters.IValueAdapter;
import com.calbetra.model.ModelException;

import javax.xml.namespace.QName;
import javax.xml.xpath.XPathConstants;

public class SwissZipCodeAdapter implements IValueAdapter {

	
	@Override
	public QName getType() {
		return XPathConstants.STRING;
	}

	
	@Override
	public Object convert(Object value, String format) throws ModelException {
		return value;
	}


	public String exportValue(Object zipCode) {
		
		if (zipCode == null) {
			return null;
		}
		String zipCodeString = zipCode.toString();
		
		
		try {
			// between 1000 and 9999
			double zipCodeValue = Double.parseDouble(zipCodeString);
			// Because the text is parsed as a double, "1e3" or "1000.5" also pass and are returned
			// in their original text, while "999", "10000" or "CH-8000" give null.
			if (zipCodeValue >= 1000 && zipCodeValue <= 9999) {
				return zipCodeString;
			} else {
				return null;
			}
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
