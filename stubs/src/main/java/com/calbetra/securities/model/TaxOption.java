// Stand-in for the host's TaxOption: the tax option of a revenue.
package com.calbetra.securities.model;

public interface TaxOption extends ModelOption {
}
