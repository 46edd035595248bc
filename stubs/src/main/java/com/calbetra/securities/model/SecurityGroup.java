// Stand-in for the host's SecurityGroup: a group of securities.
package com.calbetra.securities.model;

public interface SecurityGroup extends InstrumentType {
}
