/*
 * Maps four two-digit codes to security labels by array position, so "02" goes with "heritage"
 * even though the codes are not listed in numeric order.
 */
package com.calbetra.lunp2021.importexport.ech.adapters;

import com.calbetra.importsexports.adapters.AbstractStringAdapter;

public class SecurityCodeAdapter  extends AbstractStringAdapter {

	public SecurityCodeAdapter() {
		super(codes, labels);
	}

    private static final Object[] codes = {"01", "03", "02", "05"};
	private static final Object[] labels = { "usufruct", "gift", "heritage", "childAsset" };

}
