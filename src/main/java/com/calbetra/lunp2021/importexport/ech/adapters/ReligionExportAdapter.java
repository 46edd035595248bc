package com.calbetra.lunp2021.importexport.ech.adapters;

import com.calbetra.importsexports.adapters.AbstractStringAdapter;

/**
 * This class maps our internal religion lists to eCH-0011 religion lists.
 */
public class ReligionExportAdapter extends AbstractStringAdapter {
        
	/**
	 * Only "999" maps to "other" here, while the import adapter also accepts "000" for the same
	 * label.
	 */
	public ReligionExportAdapter() {
		super(codes, labels);
	}

    private static final Object[] codes = {"111","121","122","999"};
    private static final Object[] labels = {"reformed","catholic","otherChristian","other"};

}
