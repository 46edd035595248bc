// Stand-in for the host's QuantityKind: what a quantity counts.
package com.calbetra.securities.model;

public interface QuantityKind extends QuotationType {
}
