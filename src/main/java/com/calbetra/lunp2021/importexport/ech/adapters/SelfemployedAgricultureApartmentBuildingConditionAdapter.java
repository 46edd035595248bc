/*
 * Maps the condition codes "0" to "3" to the condition labels at the same index, so "0" pairs with
 * "verywell" and "3" with "bad".
 */
package com.calbetra.lunp2021.importexport.ech.adapters;

import com.calbetra.importsexports.adapters.AbstractStringAdapter;

public class SelfemployedAgricultureApartmentBuildingConditionAdapter extends AbstractStringAdapter {

	public SelfemployedAgricultureApartmentBuildingConditionAdapter() {
		super(apartmentConditions, apartmentConditionValues);
	}

    private static final Object[] apartmentConditions = {"0", "1", "2", "3"};
	private static final Object[] apartmentConditionValues = { "verywell", "good", "itsok", "bad" };

}
