// Stand-in for the host's Choice: a yes or no choice.
package com.calbetra.securities.model;

public interface Choice extends TaxOption {
}
