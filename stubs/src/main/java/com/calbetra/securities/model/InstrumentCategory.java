// Stand-in for the host's InstrumentCategory: the model's kind of a security.
package com.calbetra.securities.model;

public interface InstrumentCategory extends ModelOption {
}
