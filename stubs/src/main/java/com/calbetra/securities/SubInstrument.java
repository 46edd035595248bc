// Stand-in for the host's sub-instrument (see RawInstrument).
package com.calbetra.securities;

public class SubInstrument extends InstrumentEntry {
}
