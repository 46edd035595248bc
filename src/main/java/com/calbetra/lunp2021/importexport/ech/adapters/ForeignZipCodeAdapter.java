/*
 * Treats a zip code as foreign exactly when SwissZipCodeAdapter rejects it. One instance of that
 * adapter is created on first use and kept in a static field. Imported values pass through
 * unchanged as strings.
 */
package com.calbetra.lunp2021.importexport.ech.adapters;

import com.calbetra.importsexports.adapters.IValueAdapter;
import com.calbetra.model.ModelException;

import javax.xml.namespace.QName;
import javax.xml.xpath.XPathConstants;

public class ForeignZipCodeAdapter implements IValueAdapter {

	protected static SwissZipCodeAdapter swissZipCodeAdapter;
	
	
	@Override
	public QName getType() {
		return XPathConstants.STRING;
	}

	
	@Override
	public Object convert(Object value, String format) throws ModelException {
		return value;
	}


	/**
	 * For example, "8000" passes the Swiss check, so null is returned, while "D-10115" fails it
	 * and is returned as is.
	 */
	public String exportValue(Object zipCode) {
		if (zipCode == null) {
			return null;
		}
		
		// a zip code counts as foreign if it is not a valid Swiss one
		return (getSwissZipCodeAdapter().exportValue(zipCode) == null) ? zipCode.toString() : null;
	}


    protected SwissZipCodeAdapter getSwissZipCodeAdapter() {
    	if (swissZipCodeAdapter == null) {
    		swissZipCodeAdapter = new SwissZipCodeAdapter();
    	}
		return swissZipCodeAdapter;
	}
}
