/*
 * Maps the codes "0" to "3" to the owner labels at the same array index, so both arrays must stay
 * aligned in length and order.
 */
package com.calbetra.lunp2021.importexport.ech.adapters;

import com.calbetra.importsexports.adapters.AbstractStringAdapter;

public class PropertyOwnerAdapter extends AbstractStringAdapter {

	public PropertyOwnerAdapter() {
		super(owners, ownerNames);
	}

    private static final Object[] owners = {"0", "1", "2", "3"};
	private static final Object[] ownerNames = { "PM", "PF", "GM", "GF" };

}
