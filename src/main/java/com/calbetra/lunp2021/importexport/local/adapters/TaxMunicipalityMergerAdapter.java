package com.calbetra.lunp2021.importexport.local.adapters;

import com.calbetra.importsexports.adapters.AbstractStringAdapter;

/**
 * A model value (municipality name) adapter that changes the names of the former
 * municipalities to the name of the municipality they were merged with.
 * 
 */

public class TaxMunicipalityMergerAdapter extends AbstractStringAdapter {

	/**
	 * Not strict, so names outside the list are expected to pass through instead of being
	 * rejected.
	 */
	public TaxMunicipalityMergerAdapter() {
		super(sourceNames, targetNames);
		setStrict(false);
	}

    private static final Object[] sourceNames = { "Gettnau", "Altwis" };
    private static final Object[] targetNames = { "Willisau", "Hitzkirch" };


}
