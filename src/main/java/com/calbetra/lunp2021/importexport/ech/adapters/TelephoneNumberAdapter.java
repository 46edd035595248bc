/*
 * Reduces exported telephone numbers to their digits and passes imported values through unchanged.
 */
package com.calbetra.lunp2021.importexport.ech.adapters;

import com.calbetra.importsexports.adapters.IValueAdapter;
import com.calbetra.model.ModelException;

import javax.xml.namespace.QName;
import javax.xml.xpath.XPathConstants;

public class TelephoneNumberAdapter implements IValueAdapter {

	
	@Override
	public QName getType() {
		return XPathConstants.STRING;
	}

	
	@Override
	public Object convert(Object value, String format) throws ModelException {
		return value;
	}


	public String exportValue(Object telephoneNumber) {
		
		if (telephoneNumber == null) {
			return null;
		}
		// Every non-digit is dropped, so "+41 41 123 45 67" becomes "41411234567", whose 11 digits
		// lie within the accepted range of 10 to 20.
		String normalizedNumber = telephoneNumber.toString().replaceAll("\\D", "");
		// only numbers with 10 to 20 digits are accepted
		return (normalizedNumber.length() >= 10 && normalizedNumber.length() <= 20) ? normalizedNumber : null;
	}
}
