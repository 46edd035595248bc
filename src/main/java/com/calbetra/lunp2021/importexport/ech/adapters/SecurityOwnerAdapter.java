/*
 * Maps the codes "0" to "3" to the owner labels "P1", "P2", "G1" and "G2", paired by array
 * position.
 */
package com.calbetra.lunp2021.importexport.ech.adapters;

import com.calbetra.importsexports.adapters.AbstractStringAdapter;

public class SecurityOwnerAdapter extends AbstractStringAdapter {

	public SecurityOwnerAdapter() {
		super(owners, ownerNames);
	}

    private static final Object[] owners = {"0", "1", "2", "3"};
	private static final Object[] ownerNames = { "P1", "P2", "G1", "G2" };

}
