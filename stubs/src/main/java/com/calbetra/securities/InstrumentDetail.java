// Stand-in for the host's instrument detail, a payment's dates and amounts (see InstrumentEntry).
package com.calbetra.securities;

public class InstrumentDetail extends InstrumentEntry {
}
