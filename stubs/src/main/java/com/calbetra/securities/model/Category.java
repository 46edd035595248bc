// Stand-in for the host's Category: a category of securities.
package com.calbetra.securities.model;

public interface Category extends InstrumentCategory {
}
