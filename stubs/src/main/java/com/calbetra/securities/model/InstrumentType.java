// Stand-in for the host's InstrumentType: the model's class of a security.
package com.calbetra.securities.model;

public interface InstrumentType extends ModelOption {
}
