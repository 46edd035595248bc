package com.calbetra.lunp2021.importexport.ech.adapters;

import com.calbetra.importsexports.adapters.AbstractStringAdapter;

/**
 * This class maps eCH-0011 religion lists to our internal religion lists.
 */
public class ReligionImportAdapter extends AbstractStringAdapter {
        
	/**
	 * Both "000" and "999" map to "other", so a label of "other" does not identify which code was
	 * imported.
	 */
	public ReligionImportAdapter() {
		super(codes, labels);
	}

    private static final Object[] codes = {"111","121","122","000","999"};
    private static final Object[] labels = {"reformed","catholic","otherChristian","other","other"};

}
