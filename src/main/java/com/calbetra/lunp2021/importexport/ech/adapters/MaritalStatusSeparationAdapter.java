package com.calbetra.lunp2021.importexport.ech.adapters;

import com.calbetra.importsexports.adapters.AbstractStringAdapter;

/**
 * This class maps the eCH-0020 separation codes (1 and 2)
 * to the lunp2021 marital status separated.
 */
public class MaritalStatusSeparationAdapter extends AbstractStringAdapter {

	/**
	 * Both separation codes map to the same label, so the code cannot be recovered from the label
	 * alone.
	 */
	public MaritalStatusSeparationAdapter() {
		super(codes, labels);
	}

    private static final Object[] codes = {"1","2"};
    private static final Object[] labels = {"separated","separated"};
}
